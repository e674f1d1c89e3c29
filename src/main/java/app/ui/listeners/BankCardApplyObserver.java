/*
 * Reacts to the apply response on the bank card screen. A success code logs an analytics event,
 * then in mode 0 opens the main web screen on the borrow record page and finishes the tracked
 * activities; other modes open the credit failure screen. The failure code logs the user out, and
 * any other code shows the server message as a toast. The raw Observer callback casts each value
 * and forwards it to the typed handler.
 */
package app.ui.listeners;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.analytics.AnalyticsHelper;
import app.analytics.DeviceInfo;
import app.analytics.SessionManager;
import app.constants.AppConfig;
import com.obrarel.danakita.BankCardActivity;
import com.obrarel.danakita.CreditFailActivity;
import com.obrarel.danakita.MainActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.bean.WanScheatResponse;

/**
 * 银行卡页面 APPLY 回调
 */
public final class BankCardApplyObserver<T> implements Observer {
    public final BankCardActivity activity;
    public final int applyMode;

    public BankCardApplyObserver(BankCardActivity activity, int applyMode) {
        this.activity = activity;
        this.applyMode = applyMode;
    }

    public final void onChanged(WanScheatResponse<String> it) {
        int code = it.getErrorCode();
        // The success code is checked before the failure code; both come from AppConfig, not from
        // constants here.
        if (code == AppConfig.INSTANCE.getSuccessCode()) {
            AnalyticsHelper.Companion.getInstance().logFacebookEvent(activity, "start_apply_7_success");
            if (applyMode == 0) {
                Intent intent = new Intent(activity, MainActivity.class);
                // The url extra is the h5_host string resource followed by the borrow record route
                // carrying the applySuc flag.
                intent.putExtra("url", activity.getString(R.string.h5_host) + "/#/borrowRecord?st=applySuc");
                activity.startActivity(intent);
                // finishAll runs only after startActivity, so the main screen is already requested
                // when the tracked screens are closed.
                SessionManager.getInstance().finishAll();
            } else {
                Intent intent = new Intent(activity, CreditFailActivity.class);
                activity.startActivity(intent);
            }
        } else if (code == AppConfig.INSTANCE.getFailureCode()) {
            activity.logOut();
        } else {
            DeviceInfo.INSTANCE.showToast(activity, it.getMessage());
        }
    }

    @Override
    public void onChanged(Object o) {
        // Unchecked cast: a value of any other type throws ClassCastException here.
        onChanged((WanScheatResponse) o);
    }
}
