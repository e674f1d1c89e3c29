package app.liveness.session;

import ai.advance.liveness.lib.Detector;

/**
 * Runnable that gives one Frame to Detector.n(...).b on the enclosing Detector of its MainLoop,
 * and does nothing when Detector.n is null.
 */
public class ListenerNotifyTask implements Runnable {
    public final Detector.MainLoop parent;
    public final Frame result;

    public ListenerNotifyTask(final Detector.MainLoop mainLoop, final Frame frame) {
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
