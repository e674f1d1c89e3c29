/*
 * Background thread that prepares a Detector for its first detection type. run registers the
 * callback and brings the model files up to date with ModelFiles.updateModels. It stops if
 * Detector.b already returns a value; otherwise it installs fresh state, a HashMap and a two-slot
 * LinkedBlockingDeque, before passing the detection type on.
 */
package app.liveness.session;

import ai.advance.liveness.lib.Detector;
import ai.advance.liveness.lib.ErrorType;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;

public class DetectorInitThread extends Thread {

    public final Detector.DetectorCallback callback;
    public final Detector.DetectionType detectionType;
    public final Detector outer;

    public DetectorInitThread(final Detector detector, final Detector.DetectorCallback detectorCallback, final Detector.DetectionType detectionType) {
        super();
        this.outer = detector;
        this.callback = detectorCallback;
        this.detectionType = detectionType;
    }

    @Override
    public void run() {
        Detector.a(outer, this.callback);
        // A model copy failure is reported as MODEL_ERROR and ends the run before the ALREADY_INIT
        // check, so none of the state below is set.
        if (!ModelFiles.updateModels(Detector.a(this.outer))) {
            Detector.a(this.outer, false, ErrorType.MODEL_ERROR.toString(), "model error");
            return;
        }
        // A non-null value ends the run with ALREADY_INIT and leaves the existing map and deque in
        // place.
        if (Detector.b(this.outer) != null) {
            Detector.a(this.outer, false, ErrorType.ALREADY_INIT.toString(), "already init");
            return;
        }
        Detector.a(this.outer, Detector.c(this.outer).a_5);
        Detector.a(this.outer, new HashMap());
        Detector.a(this.outer, new LinkedBlockingDeque(2));
        Detector.d(this.outer).a(this.detectionType);
        Detector.a(this.outer, this.detectionType);
        Detector.e(this.outer);
    }
}
