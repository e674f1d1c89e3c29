/*
 * Reacts to the identity submission response. On success it logs an event and saves the name and
 * KTP number to SpStore. It then builds an ApplyData from the submitted values plus the OCR name,
 * sex, image url and token held by the activity. That object and the activity's loan context go as
 * extras to the personal information screen. The failure code logs out; other codes show the
 * message as a toast.
 */
package app.ui.listeners;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.analytics.DeviceInfo;
import app.analytics.SpStore;
import app.constants.AppConfig;
import com.orhanobut.logger.Logger;
import com.obrarel.danakita.IdentityInformationActivity;
import com.obrarel.danakita.PersonalInformationActivity;
import com.obrarel.danakita.bean.ApplyData;
import com.obrarel.danakita.bean.WanScheatResponse;

/**
 * KTP 页面 RESULT 回调
 */
public final class IdentityResultObserver implements Observer {
    public final IdentityInformationActivity activity;
    /**
     * These values are captured when the observer is built, so the submitted values are used even
     * if the form changes before the response arrives.
     */
    public final String realName;
    public final String ktpNumber;
    public final String birthDate;

    public IdentityResultObserver(IdentityInformationActivity activity, String name, String id, String birth) {
        this.activity = activity;
        this.realName = name;
        this.ktpNumber = id;
        this.birthDate = birth;
    }

    public final void onChanged(WanScheatResponse<String> it) {
        int code = it.getErrorCode();
        if (code == AppConfig.INSTANCE.getSuccessCode()) {
            activity.self("p_start_apply_1_success");
            // Only the name and KTP number are persisted, under keys from AppConfig; the birth
            // date travels only inside ApplyData.
            SpStore.Companion.getInstance().put(AppConfig.INSTANCE.getUserName(), realName);
            SpStore.Companion.getInstance().put(AppConfig.INSTANCE.getKtp(), ktpNumber);
            Intent intent = new Intent(activity, PersonalInformationActivity.class);
            ApplyData applyData = new ApplyData();
            applyData.setBirth(birthDate);
            applyData.setOcrName(activity.mOcrName);
            // realName holds the submitted name, while ocrName comes from the activity, so the two
            // can differ.
            applyData.setRealName(realName);
            applyData.setKtp(ktpNumber);
            applyData.setSex(activity.mSex);
            applyData.setImgUrl(activity.imgUrl);
            applyData.setToken(activity.token);
            intent.putExtra("user", applyData);
            // The keys data, partnerId, products, day, loan and oldUser are the ones
            // PersonalInfoResultObserver forwards to the job screen. This carries the same context
            // through each step.
            intent.putExtra("data", activity.data);
            intent.putExtra("partnerId", activity.partnerId);
            // products is filled from pendingPartnerId, which ApplyClickListener sets on each tap
            // and may leave null.
            intent.putExtra("products", activity.pendingPartnerId);
            intent.putExtra("day", activity.day);
            intent.putExtra("loan", activity.loanAmount);
            intent.putExtra("oldUser", activity.oldUser);
            Logger.d("跳转到基本信息");
            activity.startActivity(intent);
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
