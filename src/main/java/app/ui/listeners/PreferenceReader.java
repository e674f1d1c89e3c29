/*
 * Bridge handler that replies with the value SpStore holds under AppConfig's account key, passing
 * an empty string as the default; the incoming data is ignored.
 */
package app.ui.listeners;

import app.analytics.SpStore;
import app.constants.AppConfig;
import app.web.bridge.handler.TrackListener;
import app.web.bridge.handler.TrackResult;

/**
 * 读取 SpStore 中 getAccountKey() 对应的值并回传
 */
public final class PreferenceReader implements TrackListener {
    public static final PreferenceReader INSTANCE = new PreferenceReader();
    @Override
    public final void handle(String data, TrackResult result) {
        result.onResult(SpStore.Companion.getInstance().getString(AppConfig.INSTANCE.getAccountKey(), ""));
    }
}
