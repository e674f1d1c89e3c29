/*
 * Runs when the update button starts a download: it hides the button row stored on the activity
 * and shows the progress bar that UpdateProgressListener fills.
 */
package app.ui.listeners;

import android.view.View;

import g.OnBtnClickListener;

/**
 * 更新下载开始回调
 */
public final class UpdateDownloadStartListener implements OnBtnClickListener {
    public final UpdatePermissionCallback permissionCallback;

    public UpdateDownloadStartListener(UpdatePermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public boolean onClick() {
        // Both views are null-checked because the binder leaves them null when the dialog view is
        // missing.
        if (permissionCallback.activity.loadingLayout != null) permissionCallback.activity.loadingLayout.setVisibility(View.GONE);
        if (permissionCallback.activity.progress != null) permissionCallback.activity.progress.setVisibility(View.VISIBLE);
        return false;
    }
}
