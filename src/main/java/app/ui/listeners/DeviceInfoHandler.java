/*
 * Bridge handler that ignores the incoming data and replies through the result callback with the
 * app name from DeviceInfo; the shared INSTANCE keeps no state of its own.
 */
package app.ui.listeners;

import app.analytics.DeviceInfo;
import app.web.bridge.handler.TrackListener;
import app.web.bridge.handler.TrackResult;

/**
 * 回传 DeviceInfo.getAppName() 的处理器
 */
public final class DeviceInfoHandler implements TrackListener {
    public static final DeviceInfoHandler INSTANCE = new DeviceInfoHandler();
    @Override
    public final void handle(String data, TrackResult result) {
        result.onResult(DeviceInfo.INSTANCE.getAppName());
    }
}
