package app.ui.listeners;

import android.os.Environment;

import app.permission.PermissionCallback;
import com.obrarel.danakita.MainActivity;
import com.obrarel.danakita.bean.UpdateData;

import danakita.kk1009.com.R;

import h.a_2;
import h.b_2;
import app.download.c_2;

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
        b_2 updateConfig = new b_2(false, false, false, false, false, null, null, 0, false, false, 0, false, false, null, 0,
                32767, null);

        // 添加 更新配置
        File storage = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (storage == null) {
            throw new NullPointerException();
        }
        String storagePath =  storage.getPath();
        updateConfig.vf(storagePath);

        updateConfig.uf("Danakita");

        int state = updateData.getUpdateType();
        updateConfig.oa(state == 2);
        updateConfig.qa(false);
        updateConfig.pa(false);
        updateConfig.na(true);

        // 添加 更新ui 配置
        a_2 uiConfig = new a_2(null, null, null, null,
                null, null, null, null,
                null, null, null, null,
                null, null, null, null,
                null, null, null, null,
                1048575, null);
        uiConfig.tf("CUSTOM");
        uiConfig.j("Konfirmasi");
        uiConfig.h("Batal");
        uiConfig.i("Pengunduhan gagal");
        uiConfig.k(R.layout.dialog_update);

        // 传入 更新配置
        c_2 updateBuilder = c_2.getInstance();
        updateBuilder.yg(updateData.getLink());
        updateBuilder.b(updateConfig);
        // 传入 更新后的UI配置
        updateBuilder.b(uiConfig);
        // 您可以为弹窗UI定制点击事件
        updateBuilder.a(new UpdateDialogBinder(this));
        // 您可以监听下载的触发动作
        updateBuilder.a(new UpdateDownloadStartListener(this));
        // 您可以监听下载进度的回调
        updateBuilder.a(new UpdateProgressListener(this));
        updateBuilder.update();
    }

    @Override
    public void onPermissionsDenied(List<String> deniedPermissions, List<String> alwaysDenied) {
        activity.showPermissionDialog();
    }
}
