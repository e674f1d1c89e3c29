/*
 * Receives a permission request's outcome: all granted with a flag, or the denied and never-ask
 * lists.
 */
package app.permission;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * 控权限监听回调接口
 */
public interface PermissionCallback {

    void onAllGranted(boolean havingAlwaysDenied);

    void onPermissionsDenied(@NonNull List<String> deniedPermissions, @Nullable List<String> deniedAlwaysPermissions);

}
