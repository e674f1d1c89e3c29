package app.sdk;

import android.content.Context;

import com.facebook.FacebookSdk;

/**
 * Starts the Facebook SDK, whose app events the app logs.
 */
public final class SdkInitializer {
    public static void init(Context context) {
        FacebookSdk.sdkInitialize(context);
    }
}
