package ai.advance.liveness.lib;

/**
 * Stand-in for the liveness SDK's background service (the SDK isn't served): there is no SDK
 * server to talk to, so starting it does nothing.
 */
public class LService {
    public static void start(Object callback) {
    }
}
