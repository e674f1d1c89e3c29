/*
 * Clears the stored token when the server answers the token check with the failure code, so the
 * next start finds no session. Any other code leaves the token as it is.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import app.analytics.SpStore;
import app.constants.AppConfig;
import com.obrarel.danakita.bean.WanScheatResponse;

/**
 * FirstActivity 的 token 校验结果观察
 *
 * 服务端不再认可的 token 被清除，首页重新登录
 */
public final class CheckResultObserver implements Observer<WanScheatResponse<String>> {
    public static final CheckResultObserver INSTANCE = new CheckResultObserver();

    @Override
    public final void onChanged(WanScheatResponse<String> response) {
        // The token is overwritten with an empty string rather than removed.
        if (response.getErrorCode() == AppConfig.INSTANCE.getFailureCode()) {
            SpStore.Companion.getInstance().putString(AppConfig.INSTANCE.getToken(), "");
        }
    }
}
