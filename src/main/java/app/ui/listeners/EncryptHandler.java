/*
 * Bridge handler that logs a fixed message, passes the incoming string through a new JsonEncoder
 * and sends the encoded text back through the result callback.
 */
package app.ui.listeners;

import android.util.Log;

import app.analytics.JsonEncoder;
import app.web.bridge.handler.TrackListener;
import app.web.bridge.handler.TrackResult;

/**
 * 加密处理器
 *
 * 加密数据并通过回调返回
 */
public final class EncryptHandler implements TrackListener {
    public static final EncryptHandler INSTANCE = new EncryptHandler();

    @Override
    public final void handle(String data, TrackResult result) {
        Log.e("qwer", "加密参数");
        result.onResult(new JsonEncoder().encode(data));
    }
}
