/*
 * Reacts to the result of an apply request on the bank-choice screen by branching on the response
 * error code. The success code logs two analytics events, opens the main screen on the
 * borrow-record web page and resets the shared session. The failure code logs the user out, and
 * any other code shows the response message as a toast. The payload is never read.
 */
package app.ui.listeners;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.obrarel.danakita.ChooseBankActivity;
import com.obrarel.danakita.MainActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.bean.WanScheatResponse;

import app.analytics.AnalyticsHelper;
import app.analytics.DeviceInfo;
import app.analytics.SessionManager;
import app.constants.AppConfig;

public final class ApplySuccessObserver<T> implements Observer<WanScheatResponse<String>> {
    public final ChooseBankActivity activity;

    @Override
    public final void onChanged(WanScheatResponse<String> response) {
        final int errorCode = response.getErrorCode();
        if (errorCode == AppConfig.INSTANCE.getSuccessCode()) {
            AnalyticsHelper.Companion.getInstance().logFacebookEvent(this.activity, "start_apply_7_success");
            this.activity.self("p_start_apply_success");
            Intent intent = new Intent(this.activity, MainActivity.class);
            // The page address is the host string resource with the route appended, e.g. a host of
            // "h" gives "h/#/borrowRecord?st=applySuc".
            intent.putExtra("url", this.activity.getString(R.string.h5_host) + "/#/borrowRecord?st=applySuc");
            this.activity.startActivity(intent);
            SessionManager.getInstance().reset();
        } else if (errorCode == AppConfig.INSTANCE.getFailureCode()) {
            this.activity.logOut();
        } else {
            DeviceInfo.INSTANCE.showToast(this.activity, response.getMessage());
        }
    }

    public ApplySuccessObserver(ChooseBankActivity activity) {
        this.activity = activity;
    }
}
