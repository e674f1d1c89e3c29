/*
 * Handles the outcome of a permission request made from IdentityInformationActivity: when every
 * permission is granted it opens CameraActivity with request code 1000; on denial it either asks
 * again or sends the user to the app settings screen with request code 1001.
 */
package app.ui.listeners;

import android.content.Intent;

import app.common.utils.ToastUtils;
import app.permission.PermissionCallback;
import app.permission.PermissionManager;
import com.obrarel.danakita.CameraActivity;
import com.obrarel.danakita.IdentityInformationActivity;

import java.util.List;

/**
 * IdentityInformationActivity 的存储权限申请回调
 */
public final class KtpCameraPermissionCallback implements PermissionCallback {
    public final IdentityInformationActivity activity;
    /**
     * Supplied by the caller and combined with the rationale check that runs after the denial, as
     * the before and after values in the log show.
     */
    public final boolean wasDenied;

    public KtpCameraPermissionCallback(IdentityInformationActivity activity, boolean wasDenied) {
        this.activity = activity;
        this.wasDenied = wasDenied;
    }

    @Override
    public void onPermissionsDenied(List<String> deniedPermissions, List<String> allDenied) {
        boolean showRationale = PermissionManager.shouldShowRationale(this.activity, "android.permission.READ_EXTERNAL_STORAGE");
        ToastUtils.logInfo("before=" + this.wasDenied + ">>>after=" + showRationale);
        // The request is repeated if shouldShowRationale returns true for READ_EXTERNAL_STORAGE or
        // wasDenied is true; only when both are false, e.g. before=false and after=false, does it
        // open app settings instead.
        if (showRationale || this.wasDenied) {
            this.activity.requestPermission();
            ToastUtils.logInfo("权限拒绝");
        } else {
            ToastUtils.log("跳转权限存储");
            this.activity.startActivityForResult(PermissionManager.buildAppSettingsIntent(this.activity), 1001);
        }
    }

    @Override
    public void onAllGranted(boolean isAllGranted) {
        ToastUtils.logInfo("权限成功>>" + isAllGranted);
        this.activity.self("p_start_apply_1_click_KTP");
        // Request code 1000 is the value the activity must match in onActivityResult to receive
        // the camera result.
        this.activity.startActivityForResult(new Intent(this.activity, CameraActivity.class), 1000);
    }

}
