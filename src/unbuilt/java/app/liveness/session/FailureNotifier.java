package app.liveness.session;

import ai.advance.liveness.lib.Detector;

/**
 * Runnable that delivers one DetectionFailedType to Detector.n(outer).a.
 */
public class FailureNotifier implements Runnable {
    public final Detector outer;
    public final Detector.DetectionFailedType failedType;

    public FailureNotifier(final Detector detector, final Detector.DetectionFailedType failedType) {
        super();
        this.outer = detector;
        this.failedType = failedType;
    }

    @Override
    public void run() {
        // Returning early avoids a NullPointerException on the next line when Detector.n gives
        // null.
        if (Detector.n(this.outer) == null) return;
        Detector.n(this.outer).a(this.failedType);
    }
}
