package app.liveness.session;

import ai.advance.liveness.lib.Detector;

/**
 * Runnable that applies one Frame result for a MainLoop. It passes the frame to Detector.n(...).b,
 * stores what .a(frame) returns through Detector.b, and calls MainLoop.a with false. It then
 * reports Detector.i to Detector.d's b.
 */
public class FrameResultTask implements Runnable {
    public final Detector.MainLoop parent;
    public final Frame result;

    public FrameResultTask(final Detector.MainLoop mainLoop, final Frame frame) {
        super();
        this.parent = mainLoop;
        this.result = frame;
    }

    @Override
    public void run() {
        if (Detector.n(this.parent.this$0) == null) return;
        Detector.n(this.parent.this$0).b(this.result);

        Detector.b(this.parent.this$0, Detector.n(this.parent.this$0).a(this.result));

        Detector.MainLoop.a(this.parent, false);

        Detector.d(this.parent.this$0).b(Detector.i(this.parent.this$0));
        // On DONE, Detector.d's a() runs and gY is cleared; any other type is passed back to
        // Detector.a.
        if (Detector.i(this.parent.this$0) == Detector.DetectionType.DONE) {
            Detector.d(this.parent.this$0).a();
            this.parent.gY = false;
        } else {
            Detector.a(this.parent.this$0, Detector.i(this.parent.this$0));
        }
    }
}
