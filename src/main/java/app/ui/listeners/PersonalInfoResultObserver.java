/*
 * Reacts to the personal information response. On success it logs an event and starts the job
 * screen, forwarding the activity's ApplyData and context under the same extra keys the identity
 * step used. The failure code logs out; other codes show the message as a toast.
 */
package app.ui.listeners;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.analytics.DeviceInfo;
import app.constants.AppConfig;
import com.obrarel.danakita.LaborActivity;
import com.obrarel.danakita.PersonalInformationActivity;
import com.obrarel.danakita.bean.WanScheatResponse;

/**
 * 基本信息页面 RESULT 回调
 */
public final class PersonalInfoResultObserver implements Observer {
    public final PersonalInformationActivity activity;

    public PersonalInfoResultObserver(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    public final void onChanged(WanScheatResponse<String> it) {
        int code = it.getErrorCode();
        if (code == AppConfig.INSTANCE.getSuccessCode()) {
            activity.self("p_start_apply_2_success");
            // Unlike the identity and job steps, nothing from the form is added to ApplyData here;
            // the user extra is forwarded as the activity holds it.
            Intent intent = new Intent(activity, LaborActivity.class);
            intent.putExtra("user", activity.applyData);
            intent.putExtra("data", activity.data);
            intent.putExtra("partnerId", activity.partnerId);
            intent.putExtra("products", activity.products);
            intent.putExtra("day", activity.day);
            intent.putExtra("loan", activity.loan);
            intent.putExtra("oldUser", activity.oldUser);
            activity.startActivity(intent);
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
