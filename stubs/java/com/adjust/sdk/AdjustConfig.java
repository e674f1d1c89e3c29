package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for Adjust's settings (the Adjust SDK isn't served; attribution is an ad service).
 */
public class AdjustConfig {
    /**
     * All three arguments are ignored, unlike Adjust's config, which keeps them for
     * Adjust.onCreate.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
    }
}
