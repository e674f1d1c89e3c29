/*
 * Second step of the device-ID chain: on code 0 it saves the server's now value, builds an MD5
 * sign from it and posts the request parameters to createDeviceID with a CreateDeviceIdCallback.
 * Exceptions are swallowed and onError is empty, so a failure ends the chain silently.
 */
package app.device;

import app.device.http.HttpCallback;
import app.device.http.HttpClient;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Server time retrieval callback
 */
public class ServerTimeCallback extends HttpCallback {
    public final FetchServerTimeTask fetchServerTimeTask;
    public ServerTimeCallback(FetchServerTimeTask fetchServerTimeTask) {
        this.fetchServerTimeTask = fetchServerTimeTask;
    }

    @Override
    public void onResponse(String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result.toString());
            int errCode = jsonObject.getInteger("code");
            if (0 == errCode) {
                String nowTime = jsonObject.getString("now");
                PreferenceStore.getInstance().put("nowTime", nowTime);

                // The input is nowTime, account and sign key, followed by nowTime's characters at
                // indexes 10, 12 and 7; a nowTime shorter than 13 characters throws, and the
                // response is dropped.
                String signStr = nowTime + AppConfig.account + AppConfig.getSignKey() +
                        nowTime.charAt(10) + nowTime.charAt(12) + nowTime.charAt(7);

                String sign = Md5Signer.md5Hex(signStr);

                String params = JSON.toJSONString(AppConfig.getRequestParams());

                String url = AppConfig.baseUrl + "dps-web/dps/device/createDeviceID" +
                        "?account=" + AppConfig.account + "&datetime=" + nowTime + "&sign=" + sign;

                HttpClient.post(params, url, new CreateDeviceIdCallback(this));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onError(Exception e) {

    }
}
