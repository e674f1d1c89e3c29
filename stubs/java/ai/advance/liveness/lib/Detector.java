package ai.advance.liveness.lib;

/**
 * Stand-in for the liveness SDK's face detector (the SDK isn't served; the detector is a device):
 * the detection steps and the reasons a detection fails.
 */
public class Detector {
    public enum DetectionType {POS_YAW, MOUTH, BLINK, DONE}

    public enum DetectionFailedType {WEAKLIGHT, STRONGLIGHT, FACEMISSING, TIMEOUT, MULTIPLEFACE, MUCHMOTION}
}
