package ai.advance.liveness.lib;

/**
 * Stand-in for the liveness SDK's face detector (the SDK isn't served; the detector is a device):
 * the detection steps, the reasons a detection fails, the warnings about the face in the frame and
 * the callback of a detector that gets ready.
 */
public class Detector {
    public enum DetectionType {POS_YAW, MOUTH, BLINK, DONE}

    public enum DetectionFailedType {WEAKLIGHT, STRONGLIGHT, FACEMISSING, TIMEOUT, MULTIPLEFACE, MUCHMOTION}

    public enum WarnCode {FACEMISSING, FACESMALL, FACELARGE, FACENOTCENTER, FACENOTFRONTAL, FACENOTSTILL, FACECAPTURE, FACEINACTION}

    public interface DetectorCallback {
        void onDetectorReady();

        void showAuthProgress();

        void onAuthResult(boolean success, String code, String msg);
    }
}
