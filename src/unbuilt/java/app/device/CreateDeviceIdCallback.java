/*
 * Handles the createDeviceID response: when code is 0 it stores the returned deviceID in AppConfig
 * and PreferenceStore, then notifies the DeviceIdListener reached through ServerTimeCallback's
 * FetchServerTimeTask. Other codes are ignored and onError does nothing.
 */
package app.device;

import app.device.http.HttpCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Device ID creation callback
 */
public class CreateDeviceIdCallback extends HttpCallback {
    public final ServerTimeCallback serverTimeCallback;
    public CreateDeviceIdCallback(ServerTimeCallback serverTimeCallback) {
        this.serverTimeCallback = serverTimeCallback;
    }

    @Override
    public void onResponse(String result) {
        JSONObject jsonObject = JSON.parseObject(result.toString());
        int errCode = jsonObject.getInteger("code");
        if (0 == errCode) {
            AppConfig.setDeviceId(jsonObject.getString("deviceID"));
            PreferenceStore.getInstance().put("deviceId", AppConfig.deviceId);
            serverTimeCallback.fetchServerTimeTask.callback.onDeviceIdCreated(AppConfig.deviceId);
        }
    }

    @Override
    public void onError(Exception e) {

    }
}
