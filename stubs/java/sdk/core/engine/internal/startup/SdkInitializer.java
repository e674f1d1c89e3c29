package sdk.core.engine.internal.startup;

import android.content.Context;

/**
 * Stand-in for the crawl SDK's start-up. Its engine works with the SDK's remote server, which
 * can't be had: a plain stand-in.
 */
public class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
