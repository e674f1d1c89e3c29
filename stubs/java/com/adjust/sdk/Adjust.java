package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for Adjust (the Adjust SDK isn't served; attribution is an ad service): it sends
 * nothing anywhere and has no advertising id.
 */
public class Adjust {
    public static void onCreate(AdjustConfig adjustConfig) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    /**
     * Always answers null, unlike Adjust, which answers with the device's advertising id when
     * Google Play services give one.
     */
    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        onDeviceIdsRead.onGoogleAdIdRead(null);
    }
}
