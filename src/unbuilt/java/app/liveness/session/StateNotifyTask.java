package app.liveness.session;

import ai.advance.liveness.lib.Detector;

/**
 * Runnable that forwards one Frame to Detector.n(...).b for the MainLoop's enclosing Detector,
 * skipping when Detector.n returns null.
 */
public class StateNotifyTask implements Runnable {
    public final Detector.MainLoop parent;
    public final Frame result;

    public StateNotifyTask(final Detector.MainLoop mainLoop, final Frame frame) {
        super();
        this.parent = mainLoop;
        this.result = frame;
    }

    @Override
    public void run() {
        if (Detector.n(this.parent.this$0) != null) {
            Detector.n(this.parent.this$0).b(this.result);
        }
    }
}
