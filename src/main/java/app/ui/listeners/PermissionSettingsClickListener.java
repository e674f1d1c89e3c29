/*
 * Dismisses MainActivity's permissionDialog when it is present, then opens the app settings screen
 * built by PermissionManager.
 */
package app.ui.listeners;

import android.view.View;

import app.permission.PermissionManager;
import com.obrarel.danakita.MainActivity;

/**
 * MainActivity 的权限对话框按钮点击监听器
 *
 * 点击后关闭对话框并跳转到应用设置页
 */
public final class PermissionSettingsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PermissionSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.permissionDialog != null) {
            this.activity.permissionDialog.dismiss();
        }
        // Request code 1001 lets MainActivity recognise the return from settings in
        // onActivityResult; settings open even when no dialog existed.
        this.activity.startActivityForResult(PermissionManager.buildAppSettingsIntent(this.activity), 1001);
    }
}
