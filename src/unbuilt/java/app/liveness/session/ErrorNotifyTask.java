package app.liveness.session;

import ai.advance.liveness.lib.Detector;

/**
 * Runnable that hands one Frame to Detector.n(...).b for the MainLoop's enclosing Detector, doing
 * nothing when Detector.n returns null.
 */
public class ErrorNotifyTask implements Runnable {
    public final Detector.MainLoop parent;
    public final Frame result;

    public ErrorNotifyTask(final Detector.MainLoop mainLoop, final Frame frame) {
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
