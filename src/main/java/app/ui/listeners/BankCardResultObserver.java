/*
 * Reacts to the result response on the bank card screen. On success it clears the activity's
 * success flag, runs its check-and-proceed step and logs two analytics events. The failure code
 * logs out; other codes show the server message as a toast.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import app.analytics.DeviceInfo;
import app.constants.AppConfig;
import com.obrarel.danakita.BankCardActivity;
import com.obrarel.danakita.bean.WanScheatResponse;

/**
 * 银行卡页面 RESULT 回调
 */
public final class BankCardResultObserver<T> implements Observer {
    public final BankCardActivity activity;

    public BankCardResultObserver(BankCardActivity activity) {
        this.activity = activity;
    }

    public final void onChanged(WanScheatResponse<String> it) {
        int code = it.getErrorCode();
        if (code == AppConfig.INSTANCE.getSuccessCode()) {
            // The flag is cleared before checkAndProceed runs, so that step already sees it as
            // false.
            activity.setSuccess(false);
            activity.checkAndProceed();
            activity.self("p_start_apply_6_success");
            activity.self("p_start_apply_success");
        } else if (code == AppConfig.INSTANCE.getFailureCode()) {
            activity.logOut();
        } else {
            DeviceInfo.INSTANCE.showToast(activity, it.getMessage());
        }
    }

    @Override
    public void onChanged(Object o) {
        // The raw callback casts to the response type; any other value type fails with
        // ClassCastException.
        onChanged((WanScheatResponse) o);
    }
}
