package app.liveness.session;

import ai.advance.liveness.lib.Detector;

/**
 * Runnable that passes its Frame to Detector.n(...).b on the MainLoop's enclosing Detector,
 * skipping the call when Detector.n returns null.
 */
public class FaceNotifyTask implements Runnable {
    public final Detector.MainLoop parent;
    public final Frame result;

    public FaceNotifyTask(final Detector.MainLoop mainLoop, final Frame frame) {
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
