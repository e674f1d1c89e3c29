/*
 * Binds the custom update dialog once the update library hands over its view. It stores the
 * loading row, install button, cancel button, confirm button and progress bar on the main
 * activity, where the start and progress listeners later toggle them. It also fills the message
 * from the update content and records the expected APK path. Everything is reached through the
 * UpdatePermissionCallback that created it.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import danakita.kk1009.com.R;

import com.orhanobut.logger.Logger;
import g.OnInitUiListener;
import h.UiConfig;
import h.UpdateConfig;

import java.io.File;

/**
 * 更新弹窗 View 绑定
 */
public final class UpdateDialogBinder implements OnInitUiListener {
    public final UpdatePermissionCallback permissionCallback;

    public UpdateDialogBinder(UpdatePermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onInitUpdateUi(View view, UpdateConfig updateConfig, UiConfig uiConfig) {
        TextView message = null;
        if (view != null) {
            message = view.findViewById(R.id.message);
        }
        // With a null view each of these fields becomes null, and the later listeners then skip
        // their null-checked view updates.
        permissionCallback.activity.loadingLayout = view != null ? view.findViewById(R.id.ll_btn) : null;
        permissionCallback.activity.install = view != null ? view.findViewById(R.id.install) : null;
        permissionCallback.activity.cancel = view != null ? view.findViewById(R.id.btn_update_cancel) : null;
        permissionCallback.activity.titleView = view != null ? view.findViewById(R.id.btn_update_sure) : null;
        permissionCallback.activity.progress = view != null ? view.findViewById(R.id.progressBar) : null;
        // Type 2 is the same value that makes UpdatePermissionCallback force the update, so the
        // cancel button is hidden exactly for forced updates.
        if (permissionCallback.updateData.getUpdateType() == 2) {
            if (permissionCallback.activity.cancel != null) permissionCallback.activity.cancel.setVisibility(View.GONE);
        } else {
            if (permissionCallback.activity.cancel != null) permissionCallback.activity.cancel.setVisibility(View.VISIBLE);
        }
        Logger.d(">>>>" + permissionCallback.updateData.getContent());
        if (message != null) message.setText(permissionCallback.updateData.getContent());
        // The path is the save directory, a separator, the save name and ".apk". With the settings
        // in UpdatePermissionCallback this is a file in the app's external downloads directory. It
        // is kept in the activity's channel field.
        permissionCallback.activity.channel = updateConfig.getApkSavePath() + File.separator + updateConfig.getApkSaveName() + ".apk";

        // InstallClickListener receives this binder and, through it, the callback's activity and
        // update data.
        if (permissionCallback.activity.install != null) permissionCallback.activity.install.setOnClickListener(new InstallClickListener(this));
    }
}
