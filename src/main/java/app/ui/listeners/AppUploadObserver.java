/*
 * Logs the message text of each app upload response it observes and does nothing more; the shared
 * INSTANCE can serve every observation because it keeps no state.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import app.common.utils.ToastUtils;
import com.obrarel.danakita.bean.WanScheatResponse;

/**
 * app 上传结果观察
 */
public final class AppUploadObserver<T> implements Observer<WanScheatResponse<String>> {
    public static final AppUploadObserver INSTANCE = new AppUploadObserver<>();

    @Override
    public final void onChanged(WanScheatResponse<String> response) {
        ToastUtils.log("app上传 = " + response.getMessage());
    }
}
