/*
 * Observes a server response that gates the liveness step. On the success code, it shows the
 * loading dialog and passes the payload to k_2.w. A "SUCCESS" result starts LivenessActivity for a
 * result under the activity's requestCode, and any other result calls loadVersion. The failure
 * code logs out, and every other code shows the server message as a toast.
 */
package app.ui.listeners;

import ai.advance.liveness.sdk.activity.LivenessActivity;

import android.app.Dialog;
import android.content.Intent;

import androidx.lifecycle.Observer;

import app.analytics.DeviceInfo;
import app.constants.AppConfig;
import com.obrarel.danakita.PhysicalControlActivity;
import com.obrarel.danakita.bean.WanScheatResponse;

public final class LivenessStatusObserver<T> implements Observer {

    public final PhysicalControlActivity activity;

    public LivenessStatusObserver(PhysicalControlActivity activity) {
        this.activity = activity;
    }

    public final void onChanged(WanScheatResponse<String> wanScheatResponse) {
        int ret = wanScheatResponse.getErrorCode();
        if (ret == AppConfig.INSTANCE.getSuccessCode()) {
            Dialog load = activity.load;
            if (load != null) {
                load.show();
            }
            // The loading dialog stays shown while w runs, and both branches dismiss it before
            // moving on.
            String checkResult = a.a.c.a.k_2.w(wanScheatResponse.getPayload());
            if ("SUCCESS".equals(checkResult)) {
                load = activity.load;
                if (load != null) {
                    load.dismiss();
                }
                Intent intent = new Intent(activity, LivenessActivity.class);
                activity.startActivityForResult(intent, activity.requestCode);
            } else {
                load = activity.load;
                if (load != null) {
                    load.dismiss();
                }
                activity.loadVersion();
            }
        } else {
            if (ret == AppConfig.INSTANCE.getFailureCode()) {
                activity.logOut();
            } else {
                DeviceInfo.INSTANCE.showToast(activity, wanScheatResponse.getMessage());
            }
        }
    }

    /**
     * The raw Observer interface delivers an Object, and this bridge casts it, so a value of
     * another type throws ClassCastException.
     */
    @Override
    public void onChanged(Object o) {
        onChanged((WanScheatResponse) o);
    }
}
