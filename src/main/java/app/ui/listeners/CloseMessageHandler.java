/*
 * Bridge handler that logs a close-message call and sets MainActivity's finishOnBack flag to
 * false, undoing OpenMessageHandler; the incoming data and the result callback are both ignored.
 */
package app.ui.listeners;

import app.common.utils.ToastUtils;
import app.web.bridge.handler.TrackListener;
import app.web.bridge.handler.TrackResult;
import com.obrarel.danakita.MainActivity;

/**
 * MainActivity 的关闭消息处理器
 */
public final class CloseMessageHandler implements TrackListener {
    public final MainActivity activity;

    public CloseMessageHandler(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void handle(String data, TrackResult result) {
        ToastUtils.log("关闭消息");
        activity.finishOnBack = false;
    }
}
