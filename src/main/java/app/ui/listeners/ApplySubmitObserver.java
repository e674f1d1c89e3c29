/*
 * Reacts to the bank card submission response for the activity held by an
 * AddLoanBankClickListener, choosing one of three outcomes by the response's error code.
 */
package app.ui.listeners;

import android.app.Activity;

import androidx.lifecycle.Observer;

import app.analytics.DeviceInfo;
import app.constants.AppConfig;
import com.obrarel.danakita.bean.WanScheatResponse;

/**
 * 银行卡提交结果观察
 */
public final class ApplySubmitObserver<T> implements Observer<WanScheatResponse<String>> {
    public final AddLoanBankClickListener listener;

    public ApplySubmitObserver(AddLoanBankClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onChanged(WanScheatResponse<String> response) {
        // On the success code it passes an event name to self, returns RESULT_OK to the caller and
        // closes the screen; the failure code logs the user out; any other code only shows the
        // server message as a toast.
        if (response.getErrorCode() == AppConfig.INSTANCE.getSuccessCode()) {
            listener.activity.self("p_start_apply_6_success");
            listener.activity.setResult(Activity.RESULT_OK);
            listener.activity.finish();
        } else if (response.getErrorCode() == AppConfig.INSTANCE.getFailureCode()) {
            listener.activity.logOut();
        } else {
            DeviceInfo.INSTANCE.showToast(listener.activity, response.getMessage());
        }
    }
}
