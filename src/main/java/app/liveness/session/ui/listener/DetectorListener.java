/*
 * Passes the liveness detector's callbacks on to LivenessFragment. A ready report either starts
 * the next action or, when the detector's current type is DONE, ends the screen with its result.
 * Warnings, failures and countdown ticks are handed over unchanged.
 */
package app.liveness.session.ui.listener;

import ai.advance.liveness.lib.Detector;
import ai.advance.liveness.sdk.fragment.LivenessFragment;

import app.liveness.session.detection.callback.DetectionCallback;

/**
 * Hands the detection's reports to the fragment. Once every action is done (DONE), the result is
 * saved and the screen ends.
 */
public final class DetectorListener implements DetectionCallback {
    public final LivenessFragment fragment;

    public DetectorListener(LivenessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDetectionReady() {
        // Checked on every ready report, so the ready that follows the last action ends the
        // session instead of asking the fragment for another action.
        if (fragment.livenessView.getCurrentDetectionType() == Detector.DetectionType.DONE) {
            fragment.finishWithResult();
        } else {
            fragment.onDetectionReady();
        }
    }

    @Override
    public void onWarnCode(Detector.WarnCode warnCode) {
        fragment.onWarnCode(warnCode);
    }

    @Override
    public void onDetectionFailed(Detector.DetectionFailedType failedType, Detector.DetectionType actionType) {
        fragment.onDetectionFailed(failedType, actionType);
    }

    @Override
    public void onCountdown(long remainTime) {
        // remainTime is passed exactly as the detector gives it.
        fragment.onCountdown(remainTime);
    }
}
