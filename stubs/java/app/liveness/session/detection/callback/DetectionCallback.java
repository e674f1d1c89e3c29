package app.liveness.session.detection.callback;

import ai.advance.liveness.lib.Detector;

/**
 * Stand-in for the liveness SDK's detection callback (the SDK isn't served): what LivenessView
 * reports while it detects.
 */
public interface DetectionCallback {
    void onDetectionReady();

    void onWarnCode(Detector.WarnCode warnCode);

    void onDetectionFailed(Detector.DetectionFailedType failedType, Detector.DetectionType actionType);

    void onCountdown(long remainTime);
}
