/*
 * Click listener that delegates straight to IdentityInformationActivity.requestPermission, the
 * same method KtpCameraPermissionCallback calls again when a denial can still be retried.
 */
package app.ui.listeners;

import android.view.View;

import com.obrarel.danakita.IdentityInformationActivity;

/**
 * IdentityInformationActivity 的权限请求按钮点击监听器
 */
public final class PermissionRequestClickListener implements View.OnClickListener {
    public final IdentityInformationActivity activity;

    public PermissionRequestClickListener(IdentityInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.requestPermission();
    }
}
