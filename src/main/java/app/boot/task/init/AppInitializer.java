package app.boot.task.init;

/**
 * The start-up work left to the splash once App.onCreate has run: there is none beyond it, so the
 * app is ready at once and the callback hears so.
 */
public final class AppInitializer {
    public interface Callback {
        void onInitialized();
    }

    /**
     * Calls back at once, on the caller's thread. A null callback throws.
     */
    public static void init(Callback callback) {
        callback.onInitialized();
    }
}
