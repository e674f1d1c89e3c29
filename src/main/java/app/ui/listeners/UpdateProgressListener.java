/*
 * Mirrors download progress in the update dialog views stored on the main activity. Progress
 * values go to the progress bar. Finishing shows the install button and hides the button row, and
 * an error restores the buttons while hiding the install button and progress bar. onStart does
 * nothing, because UpdateDownloadStartListener already switches the views.
 */
package app.ui.listeners;

import android.view.View;

import g.UpdateDownloadListener;

/**
 * 更新进度条回调
 */
public final class UpdateProgressListener implements UpdateDownloadListener {
    public final UpdatePermissionCallback permissionCallback;

    public UpdateProgressListener(UpdatePermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDownload(int progress) {
        // The progress value is passed to the bar unchanged, with no scaling.
        if (permissionCallback.activity.progress != null) permissionCallback.activity.progress.setProgress(progress);
    }

    @Override
    public void onFinish() {
        if (permissionCallback.activity.install != null) permissionCallback.activity.install.setVisibility(View.VISIBLE);
        if (permissionCallback.activity.loadingLayout != null) permissionCallback.activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable throwable) {
        // Type 2 keeps cancel hidden after a failure, matching the binder's rule for forced
        // updates.
        if (permissionCallback.updateData.getUpdateType() == 2) {
            if (permissionCallback.activity.cancel != null) permissionCallback.activity.cancel.setVisibility(View.GONE);
        } else {
            if (permissionCallback.activity.cancel != null) permissionCallback.activity.cancel.setVisibility(View.VISIBLE);
        }
        // The button row and confirm button reappear, so the download can be started again.
        if (permissionCallback.activity.loadingLayout != null) permissionCallback.activity.loadingLayout.setVisibility(View.VISIBLE);
        if (permissionCallback.activity.titleView != null) permissionCallback.activity.titleView.setVisibility(View.VISIBLE);
        if (permissionCallback.activity.install != null) permissionCallback.activity.install.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the dialog does not
        // shift.
        if (permissionCallback.activity.progress != null) permissionCallback.activity.progress.setVisibility(View.INVISIBLE);
    }
}
