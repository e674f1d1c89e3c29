/*
 * Retry button of the identity screen's error dialog: it closes the KTP error dialog if one
 * exists, then asks the activity to request permissions again.
 */
package app.ui.listeners;

import android.view.View;

import com.obrarel.danakita.IdentityInformationActivity;

/**
 * 错误弹窗"重试"按钮监听器
 */
public final class PermissionRetryClickListener implements View.OnClickListener {
    public final IdentityInformationActivity activity;

    public PermissionRetryClickListener(IdentityInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // 关闭弹窗
        if (activity.ktpErrorDialog != null) {
            activity.ktpErrorDialog.dismiss();
        }

        // This runs even when the dialog is null, so a tap always triggers the permission request.
        activity.requestPermission();
    }
}
