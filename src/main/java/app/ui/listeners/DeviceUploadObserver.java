/*
 * Logs the msg of each device upload response; it observes a WanResponse rather than a
 * WanScheatResponse, so the text comes from getMsg instead of getMessage.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import app.common.utils.ToastUtils;
import com.obrarel.danakita.bean.WanResponse;

/**
 * device 上传结果观察
 */
public final class DeviceUploadObserver<T> implements Observer<WanResponse<String>> {
    public static final DeviceUploadObserver INSTANCE = new DeviceUploadObserver<>();

    @Override
    public final void onChanged(WanResponse<String> response) {
        ToastUtils.log("device上传 = " + response.getMsg());
    }
}
