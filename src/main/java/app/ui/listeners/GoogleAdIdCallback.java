/*
 * Receives the Google advertising ID read by the Adjust SDK and only writes it to the debug log.
 * One shared instance serves every request.
 */
package app.ui.listeners;

import app.common.utils.ToastUtils;

import com.adjust.sdk.OnDeviceIdsRead;

/**
 * FirstActivity 的广告 ID 回调
 */
public final class GoogleAdIdCallback implements OnDeviceIdsRead {
    public static final GoogleAdIdCallback INSTANCE = new GoogleAdIdCallback();

    @Override
    public final void onGoogleAdIdRead(String googleAdId) {
        ToastUtils.log("gaid = " + googleAdId);
    }
}
