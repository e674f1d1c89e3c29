/*
 * Bridge handler that logs an open-message call and sets MainActivity.finishOnBack to true;
 * CloseMessageHandler resets it to false, and both ignore the data and the callback.
 */
package app.ui.listeners;

import app.common.utils.ToastUtils;
import app.web.bridge.handler.TrackListener;
import app.web.bridge.handler.TrackResult;
import com.obrarel.danakita.MainActivity;

/**
 * MainActivity 的打开消息处理器
 */
public final class OpenMessageHandler implements TrackListener {
    public final MainActivity activity;

    public OpenMessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(String data, TrackResult result) {
        ToastUtils.log("打开消息");
        activity.finishOnBack = true;
    }

}
