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
            Intent intent3 = new Intent(activity, LaborActivity.class);
            intent3.putExtra("user", activity.applyData);
            intent3.putExtra("data", activity.data);
            intent3.putExtra("partnerId", activity.partnerId);
            intent3.putExtra("products", activity.products);
            intent3.putExtra("day", activity.day);
            intent3.putExtra("loan", activity.loan);
            intent3.putExtra("oldUser", activity.oldUser);
            activity.startActivity(intent3);
        } else if (code == AppConfig.INSTANCE.getFailureCode()) {
            activity.logOut();
        } else {
            DeviceInfo.INSTANCE.showToast(activity, it.getMessage());
        }
    }

    @Override
    public void onChanged(Object o) {
        onChanged((WanScheatResponse) o);
    }
}
