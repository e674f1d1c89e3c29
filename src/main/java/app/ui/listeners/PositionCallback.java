/*
 * TrackResult that ignores the data it receives and only logs the label given at construction, so
 * the log shows which position call was answered.
 */
package app.ui.listeners;

import app.common.utils.ToastUtils;
import app.web.bridge.handler.TrackResult;

/**
 * position 事件回调
 */
public final class PositionCallback implements TrackResult {
    public PositionCallback(String label) {
        this.label = label;
    }

    public final String label;

    @Override
    public final void onResult(String data) {
        ToastUtils.log("position 接收回调=" + label);
    }
}
