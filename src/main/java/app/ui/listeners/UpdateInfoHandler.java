/*
 * Bridge handler that reads update information as JSON into UpdateData and then either shows
 * MainActivity's update dialog or starts a download.
 */
package app.ui.listeners;

import com.google.gson.Gson;
import com.obrarel.danakita.MainActivity;
import com.obrarel.danakita.bean.UpdateData;

import app.common.utils.ToastUtils;
import app.web.bridge.handler.TrackListener;
import app.web.bridge.handler.TrackResult;

/**
 * MainActivity 的更新信息处理器
 *
 * 解析更新信息，并弹出更新对话框或开始下载
 */
public final class UpdateInfoHandler implements TrackListener {
    public final MainActivity activity;

    public UpdateInfoHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(String data, TrackResult result) {
        ToastUtils.log("更新信息 = " + data);
        // Null, empty and the literal text "null" all count as having no update and are ignored.
        if (!((data == null || data.length() == 0) || "null".equals(data))) {
            ToastUtils.log("更新信息sadsa" + data);
            // Gson throws on malformed JSON, and this method does not catch the exception.
            UpdateData updateData = new Gson().fromJson(data, UpdateData.class);
            int versionCode = updateData.getVersionCode();
            // A version code of 0 or less means nothing happens. Above that, type "url" shows the
            // dialog with the version code, and any other type, null included, goes straight to
            // startDownload.
            if (versionCode > 0) {
                if ("url".equals(updateData.getType())) {
                    this.activity.showUpdateDialog(updateData, versionCode);
                } else {
                    this.activity.startDownload(updateData);
                }
            }
        }
    }
}
