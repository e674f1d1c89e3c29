package com.adjust.sdk;

/**
 * Stand-in for Adjust's callback of the advertising id (the Adjust SDK isn't served).
 */
public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
