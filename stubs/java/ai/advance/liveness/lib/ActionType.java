package ai.advance.liveness.lib;

/**
 * Stand-in for the liveness SDK's action names (the SDK isn't served).
 */
public enum ActionType {
    MOUTH, BLINK, POS_YAW
}
