package ai.advance.liveness.lib;

/**
 * Stand-in for the liveness SDK's error types (the SDK isn't served).
 */
public enum ErrorType {
    ACTION_TIMEOUT, WEAK_LIGHT, STRONG_LIGHT, MUCH_MOTION, FACE_MISSING, MULTIPLE_FACE, UNDEFINED, DEVICE_NOT_SUPPORT
}
