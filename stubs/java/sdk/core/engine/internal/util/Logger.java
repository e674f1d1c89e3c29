package sdk.core.engine.internal.util;

import android.util.Log;

/** Stand-in for the crawl SDK's log. */
public class Logger {
    public static void e(String message) {
        Log.e("Octopus", message);
    }
}
