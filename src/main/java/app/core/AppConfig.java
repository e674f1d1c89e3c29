package app.core;

/**
 * Application-level configuration flags.
 */
public class AppConfig {
    /**
     * Enable SDK logging.
     */
    public static boolean sdkEnabled = true;

    /**
     * Enable debug logging.
     */
    public static boolean debugEnabled = false;

    /**
     * Prefix for every Logger tag, such as "Guardian-sdk".
     */
    public static String logTag = "Guardian";
}
