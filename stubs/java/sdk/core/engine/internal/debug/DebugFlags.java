package sdk.core.engine.internal.debug;

/** Stand-in for the crawl SDK's debug switch. */
public class DebugFlags {
    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        DebugFlags.enabled = enabled;
    }
}
