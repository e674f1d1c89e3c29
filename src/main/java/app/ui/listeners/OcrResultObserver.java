/*
 * Observes the KTP photo upload response for IdentityInformationActivity. On code 1010 it shows
 * the captured image, hides the camera tip, stores the returned image URL and asks photoModel for
 * the photo details. It observes those details with a PhotoDetailsObserver, which holds this
 * observer to reach the activity. Code 1011 logs out, and any other code shows msg as a toast.
 */
package app.ui.listeners;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.common.utils.ToastUtils;
import app.analytics.DeviceInfo;
import com.obrarel.danakita.IdentityInformationActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.bean.WanResponse;
import com.obrarel.danakita.model.SingleLiveEvent;

import java.util.HashMap;

/**
 * IdentityInformationActivity 的 KTP 照片上传结果观察
 */
public final class OcrResultObserver implements Observer<WanResponse<String>> {
    public final IdentityInformationActivity activity;

    public OcrResultObserver(IdentityInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(WanResponse<String> response) {
        ToastUtils.log("数据返回" + response.getData());
        switch (response.getCode()) {
            // The preview is decoded from activity.path, the local file, not from the uploaded
            // URL, so path must still point at the captured photo when this response arrives.
            case 1010:
                ((ImageView) activity._$_findCachedViewById(R.id.open_camera)).setImageBitmap(BitmapFactory.decodeFile(activity.path));
                TextView cameraTip = (TextView) activity._$_findCachedViewById(R.id.camera_tip);
                if (cameraTip != null) {
                    cameraTip.setVisibility(View.GONE);
                }
                activity.self("p_start_apply_1_ktp_success");
                activity.imgUrl = response.getData();
                // Details are requested only for a non-empty image URL; with a null or empty one
                // the preview is still shown, but no OCR lookup follows.
                if (!(activity.imgUrl == null || activity.imgUrl.length() == 0)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("dlCdEyOiF", activity.imgUrl);
                    if (activity.photoModel != null) {
                        activity.photoModel.loadPhotoDetails(activity.load, activity.token, map);
                    }
                    if (activity.photoModel != null) {
                        SingleLiveEvent details = activity.photoModel.getDetails();
                        if (details != null) {
                            // Removing the earlier observers first stops repeated uploads from
                            // stacking several PhotoDetailsObserver instances on the same event,
                            // each of which would otherwise handle one details response again.
                            details.removeObservers(activity);
                            details.observe(activity, new PhotoDetailsObserver<>(this));
                        }
                    }
                    break;
                }
                break;
            case 1011:
                activity.logOut();
                break;
            default:
                DeviceInfo.INSTANCE.showToast(activity, response.getMsg());
                break;
        }
    }
}
