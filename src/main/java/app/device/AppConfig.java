package app.device;

/**
 * Device settings of the app, set up once at start.
 */
public final class AppConfig {
    public static boolean debug;

    /**
     * Until init runs, debug stays false.
     */
    public static void init(boolean debug) {
        AppConfig.debug = debug;
    }
}
