/*
 * Starts the in-app update once permissions are granted. It builds an UpdateConfig that saves the
 * APK in the app's external downloads directory and forces the update for type 2. It also builds a
 * custom UiConfig with the dialog layout and Indonesian button texts. Both, plus the download
 * link, go to the UpdateManager singleton together with three listeners that share this object.
 * Those listeners reach the activity and update data through its public fields. Denied permissions
 * show the activity's permission dialog instead.
 */
package app.ui.listeners;

import android.os.Environment;

import app.permission.PermissionCallback;
import com.obrarel.danakita.MainActivity;
import com.obrarel.danakita.bean.UpdateData;

import danakita.kk1009.com.R;

import h.UiConfig;
import h.UpdateConfig;
import app.download.UpdateManager;

import java.io.File;
import java.util.List;

/**
 * 更新权限监听器
 */
public final class UpdatePermissionCallback implements PermissionCallback {
    public final MainActivity activity;
    public final UpdateData updateData;

    public UpdatePermissionCallback(MainActivity activity, UpdateData updateData) {
        this.activity = activity;
        this.updateData = updateData;
    }

    @Override
    public void onAllGranted(boolean allGranted) {
        // 初始化 更新配置
        UpdateConfig updateConfig = new UpdateConfig(false, false, false, false, false, null, null, 0, false, false, 0, false, false, null, 0,
                32767, null);

        // 添加 更新配置
        File storage = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable. The grant callback
        // then throws before anything is set on the manager.
        if (storage == null) {
            throw new NullPointerException();
        }
        String storagePath =  storage.getPath();
        updateConfig.setApkSavePath(storagePath);

        updateConfig.setApkSaveName("Danakita");

        int state = updateData.getUpdateType();
        // Only type 2 forces the update; the binder and the error handler use the same test to
        // hide the cancel button.
        updateConfig.setForce(state == 2);
        updateConfig.qa(false);
        updateConfig.pa(false);
        updateConfig.na(true);

        // 添加 更新ui 配置
        UiConfig uiConfig = new UiConfig(null, null, null, null,
                null, null, null, null,
                null, null, null, null,
                null, null, null, null,
                null, null, null, null,
                1048575, null);
        uiConfig.setUiType("CUSTOM");
        uiConfig.setUpdateBtnText("Konfirmasi");
        uiConfig.setCancelBtnText("Batal");
        uiConfig.setDownloadFailText("Pengunduhan gagal");
        // dialog_update is the layout whose message, buttons and progress bar the binder looks up
        // by id.
        uiConfig.setCustomLayoutId(R.layout.dialog_update);

        // 传入 更新配置
        UpdateManager updateBuilder = UpdateManager.getInstance();
        // Every setting goes onto a shared singleton, so each grant overwrites what an earlier run
        // set. update() is called only after every setting and listener is in place.
        updateBuilder.apkUrl(updateData.getLink());
        updateBuilder.updateConfig(updateConfig);
        // 传入 更新后的UI配置
        updateBuilder.uiConfig(uiConfig);
        // 您可以为弹窗UI定制点击事件
        updateBuilder.setOnInitUiListener(new UpdateDialogBinder(this));
        // 您可以监听下载的触发动作
        updateBuilder.setUpdateBtnClickListener(new UpdateDownloadStartListener(this));
        // 您可以监听下载进度的回调
        updateBuilder.setUpdateDownloadListener(new UpdateProgressListener(this));
        updateBuilder.update();
    }

    @Override
    public void onPermissionsDenied(List<String> deniedPermissions, List<String> alwaysDenied) {
        // No update is started on denial; the activity only shows its permission dialog.
        activity.showPermissionDialog();
    }
}
