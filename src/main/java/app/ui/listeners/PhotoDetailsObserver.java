/*
 * Handles the OCR details response that follows a KTP upload, reaching IdentityInformationActivity
 * through the OcrResultObserver it was built with. On success with an ID number it sets
 * isKtpSuccess and fills the form from the details. On success without an ID number, or on any
 * code other than the failure code, it resets isKtpSuccess, clears the name, KTP and birth fields
 * and re-enables KTP entry for manual input. The failure code logs out.
 */
package app.ui.listeners;

import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.common.utils.ToastUtils;
import app.analytics.DeviceInfo;
import app.constants.AppConfig;
import com.obrarel.danakita.R;
import com.obrarel.danakita.bean.PhotoDetails;
import com.obrarel.danakita.bean.WanScheatResponse;

/**
 * IdentityInformationActivity 的 PhotoDetails 观察
 */
public final class PhotoDetailsObserver<T> implements Observer<WanScheatResponse<PhotoDetails>> {
    /**
     * Held only to reach its activity field; none of this observer's methods are called.
     */
    public final OcrResultObserver observer;

    public PhotoDetailsObserver(OcrResultObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void onChanged(WanScheatResponse<PhotoDetails> response) {
        // Logs the birth place and birthday before the error code is checked, so null is logged
        // whenever there is no payload.
        ToastUtils.log("照片详情  = " + ((response.getPayload() != null) ? response.getPayload().getBirthPlaceBirthday() : null));
        if (response.getErrorCode() == AppConfig.INSTANCE.getSuccessCode()) {
            observer.activity.self("p_start_apply_1_ocr_success");
            // The ID number decides the outcome: a success code whose payload is null or lacks an
            // ID number counts as a failed read and ends in the KTP error dialog rather than a
            // toast.
            if ((response.getPayload() != null ? response.getPayload().getIdNumber() : null) != null) {
                observer.activity.isKtpSuccess = true;
                observer.activity.fillFromDetails(response.getPayload());
            } else {
                ToastUtils.log("反显报错");
                observer.activity.isKtpSuccess = false;
                EditText ktp = (EditText) observer.activity._$_findCachedViewById(R.id.ktp);
                if (ktp != null) {
                    // KTP entry is enabled so the user can type the number by hand, and the fields
                    // below are emptied so no values from an earlier read remain.
                    ktp.setEnabled(true);
                }
                EditText name = (EditText) observer.activity._$_findCachedViewById(R.id.name);
                if (name != null) {
                    name.setText("");
                }
                // Both ktp lookups return the same field, which is first enabled and then emptied.
                EditText ktp2 = (EditText) observer.activity._$_findCachedViewById(R.id.ktp);
                if (ktp2 != null) {
                    ktp2.setText("");
                }
                TextView birth = (TextView) observer.activity._$_findCachedViewById(R.id.birth);
                if (birth != null) {
                    birth.setText("");
                }
                observer.activity.showKtpErrorDialog();
            }
        } else if (response.getErrorCode() == AppConfig.INSTANCE.getFailureCode()) {
            observer.activity.logOut();
        } else {
            // Other error codes reset the same state as a failed read, but show the server message
            // instead of the error dialog.
            observer.activity.isKtpSuccess = false;
            EditText ktp = (EditText) observer.activity._$_findCachedViewById(R.id.ktp);
            if (ktp != null) {
                ktp.setEnabled(true);
            }
            EditText name = (EditText) observer.activity._$_findCachedViewById(R.id.name);
            if (name != null) {
                name.setText("");
            }
            EditText ktp2 = (EditText) observer.activity._$_findCachedViewById(R.id.ktp);
            if (ktp2 != null) {
                ktp2.setText("");
            }
            TextView birth = (TextView) observer.activity._$_findCachedViewById(R.id.birth);
            if (birth != null) {
                birth.setText("");
            }
            DeviceInfo.INSTANCE.showToast(observer.activity, response.getMessage());
        }
    }
}
