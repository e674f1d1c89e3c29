package app.liveness.session;

import ai.advance.liveness.lib.Detector;

/**
 * Runnable that passes Detector.k plus Detector.l minus the current time to Detector.n(...).i; for
 * example, 1000 + 8000 - 5000 gives 4000.
 */
public class TimeoutUpdateTask implements Runnable {
    public final Detector.MainLoop parent;

    public TimeoutUpdateTask(final Detector.MainLoop mainLoop) {
        super();
        this.parent = mainLoop;
    }

    @Override
    public void run() {
        if (Detector.n(this.parent.this$0) != null) {
            Detector.n(this.parent.this$0).i(Detector.k(this.parent.this$0) + Detector.l(this.parent.this$0) - System.currentTimeMillis());
        }
    }
}
