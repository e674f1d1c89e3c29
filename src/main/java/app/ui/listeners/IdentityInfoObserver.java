/*
 * Observes the profile data response for IdentityInformationActivity and, on success, copies the
 * payload into the activity's fields before filling the form from it.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import app.constants.AppConfig;
import app.analytics.DeviceInfo;
import com.obrarel.danakita.IdentityInformationActivity;
import com.obrarel.danakita.bean.InfoData;
import com.obrarel.danakita.bean.WanScheatResponse;

/**
 * IdentityInformationActivity 的资料数据观察
 */
public final class IdentityInfoObserver implements Observer<WanScheatResponse<InfoData>> {
    public final IdentityInformationActivity activity;

    public IdentityInfoObserver(IdentityInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(WanScheatResponse<InfoData> response) {
        if (response.getErrorCode() == AppConfig.INSTANCE.getSuccessCode()) {
            // A success response is applied only when its payload exists and has a non-null cover
            // URL; otherwise it is dropped with no message. data, oldUser and applyStatus are all
            // set before fillInfo runs.
            if ((response.getPayload() != null ? response.getPayload().getCoverUrl() : null) != null) {
                activity.data = response.getPayload();
                activity.oldUser = response.getPayload().getOldUser();
                activity.applyStatus = response.getPayload().getApplyStatus();
                activity.fillInfo(response.getPayload());
            }
        } else if (response.getErrorCode() == AppConfig.INSTANCE.getFailureCode()) {
            activity.logOut();
        } else {
            DeviceInfo.INSTANCE.showToast(activity, response.getMessage());
        }
    }
}
