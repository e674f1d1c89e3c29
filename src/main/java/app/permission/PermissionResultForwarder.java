/*
 * Adapter that ResultHelper calls with a permission result; it passes the values straight to the
 * static PermissionManager.dispatchResult.
 */
package app.permission;

import androidx.annotation.NonNull;

import com.obrarel.permission.ResultHelper;

/**
 * 描述 权限申请结果转发
 */
public class PermissionResultForwarder implements ResultHelper.PermissionResultListener {

    public final PermissionManager manager;

    public PermissionResultForwarder(PermissionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // requestCode selects the pending entity there; unknown codes are ignored.
        PermissionManager.dispatchResult(requestCode, permissions, grantResults);
    }
}
