/*
 * Bridge handler that treats the incoming data as a URL and opens H5Activity with it under the
 * "url" extra; nothing is sent back through the result callback.
 */
package app.ui.listeners;

import android.content.Intent;

import app.web.bridge.handler.TrackListener;
import app.web.bridge.handler.TrackResult;
import com.obrarel.danakita.H5Activity;
import com.obrarel.danakita.MainActivity;

/**
 * MainActivity 的 H5 打开处理器
 *
 * 打开 H5 页面
 */
public final class OpenH5Handler implements TrackListener {
    public final MainActivity activity;

    public OpenH5Handler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(String data, TrackResult result) {
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra("url", data);
        activity.startActivity(intent);
    }
}
