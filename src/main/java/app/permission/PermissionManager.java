/*
 * Runs runtime permission requests and reports the outcome through PermissionCallback.
 * requestPermissionsInternal sorts each name into granted, waiting or never-ask on an OpEntity. On
 * API 23+ the waiting names go to ResultHelper, with the entity parked in pendingRequests under
 * its request code. The system result comes back through PermissionResultForwarder into
 * dispatchResult, which looks the entity up, removes it, sorts each answer and calls notifyResult.
 * initAppContext must run before addPermission, since permission checks read the static
 * appContext.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.obrarel.permission.OpEntity;
import com.obrarel.permission.Permission;
import com.obrarel.permission.ResultHelper;

import java.util.List;

/**
 * 描述 权限申请类
 */
public class PermissionManager {

    /**
     * APP全局上下文
     */
    public static Context appContext;

    /**
     * Debug模式标记
     */
    public static boolean debuggable;

    /**
     * 请求实体管理
     */
    public final SparseArray<OpEntity> pendingRequests = new SparseArray<>();

    /**
     * Shared by every request so that each system result is routed back into the static
     * dispatchResult.
     */
    public final ResultHelper.PermissionResultListener resultForwarder = new PermissionResultForwarder(this);

    /**
     * 实例
     */
    public volatile static PermissionManager mInstance;

    /**
     * 请求权限
     *
     * @param activity         activity
     * @param callback         callback
     * @param permissionEntity permissionEntity
     * @return boolean值
     */
    public static boolean requestPermissions(Activity activity, PermissionCallback callback, Permission... permissionEntity) {
        return requestPermissionsInternal(activity, callback, permissionEntity, null);
    }

    /**
     * 权限申请结果分发
     *
     * @param requestCode  请求码
     * @param perms        请求的所有权限
     * @param grantResults 竭权限对应的请求的结果
     */
    public static void dispatchResult(int requestCode, String[] perms, int[] grantResults) {

        PermissionManager _instance = getInstance();
        OpEntity _opEntity = _instance.pendingRequests.get(requestCode);
        if (_opEntity != null) {

            // Removed before sorting, so a repeated result for the same code finds no entity and
            // does nothing.
            _instance.pendingRequests.remove(requestCode);
            // perms and grantResults are read as parallel arrays, matched by index.
            for (int i = 0; i < perms.length; ++i) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    _opEntity.addGrantedPermission(perms[i]);
                } else {
                    // A refusal for which the system no longer offers a rationale counts as
                    // never-ask; one that still gets a rationale counts as denied.
                    if (! shouldShowRationale(_opEntity.getActivity(),perms[i])){
                        _opEntity.addNeverAskPermission(perms[i]);
                    } else {
                        _opEntity.addDeniedPermission(perms[i]);
                    }
                }
            }
            // This path runs after the system dialog on API 23+, so onAllGranted receives false
            // here.
            notifyResult(_opEntity);
        }
    }

    /**
     * 单例获取
     *
     * @return permissionManager
     */
    public static PermissionManager getInstance() {

        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads before the unlocked read sees it as non-null.
        if (mInstance == null) {
            synchronized (PermissionManager.class) {
                if (mInstance == null) {
                    mInstance = new PermissionManager();
                }
            }
        }
        return mInstance;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void requestWaitingPermissions(Activity activity, OpEntity entity) {

        // Registered before the request is sent, so dispatchResult can find the entity when the
        // result comes back.
        pendingRequests.put(entity.requestCode, entity);
        ResultHelper.requestPermissions(activity, entity.getWaitPermsArray(), entity.requestCode, resultForwarder);
        // The wait list is dropped once its array has been passed on; the later result fills the
        // other lists.
        entity.waitPermissions = null;
    }

    public static boolean requestPermissionsInternal(Activity activity, PermissionCallback callback, Permission[] permissions, String[] nonStandard) {
        // Runs first because addPermission checks grants against appContext.
        initAppContext(activity);
        // Counts both arrays, duplicates included; e.g. two Permission values plus one name gives
        // 3, which the all-granted check compares with the granted list size.
        int requestCount = (permissions != null ? permissions.length : 0) + (nonStandard != null? nonStandard.length : 0);
        // An empty request succeeds at once without calling the callback.
        if (requestCount == 0) {
            return true;
        }
        // A null activity throws in debuggable builds and otherwise returns false with no
        // callback.
        if (activity == null) {
            if (debuggable) {
                throw new IllegalArgumentException("Activity shouldn't be null.");
            }
            return false;
        }

        // 请求实体
        OpEntity opEntity = new OpEntity(activity,callback);
        // standard permission processing
        if (permissions != null) {
            for (Permission requestedEntity : permissions) {
                addPermission(opEntity, requestedEntity.getPermission());
            }
        }
        // non-standard permission checking and processing
        if (nonStandard != null) {
            for (String permName : nonStandard) {
                addPermission(opEntity, permName);
            }
        }
        // check if current os version greater than permission release version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // permissions were granted before
            if (sizeEquals(opEntity.grantedPermissions, requestCount)) {
                if (callback != null) {
                    callback.onAllGranted(true);
                }
                return true;
            } else {
                // system sdk api greater than 23
                if (sizeEquals(opEntity.waitPermissions, 0)) {
                    if (callback != null) {
                        callback.onPermissionsDenied(opEntity.deniedPermissions, opEntity.neverAskPermissions);
                    }
                } else {
                    // asyc
                    PermissionManager.getInstance().requestWaitingPermissions(activity, opEntity);
                }
                return false;
            }
        }
        // Below API 23 nothing is requested at runtime; the sorted lists are reported directly.
        return notifyResult(opEntity);
    }

    public static void initAppContext(Context context) {
        // Set once, from the first non-null context, keeping the application context rather than
        // the activity; debuggable follows FLAG_DEBUGGABLE and falls back to false if reading it
        // fails.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
            try {
                final ApplicationInfo info = context.getApplicationInfo();
                debuggable = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            } catch (final Exception e) {
                debuggable = false;
            }
        }
    }

    public static boolean shouldShowRationale(Context ctx, @NonNull String requestPerm){
        // Returns false below API 23 or when no activity is found from the context; dispatchResult
        // then treats the refusal as never-ask.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Activity activity = ResultHelper.findActivity(ctx);
            if (activity != null) {
                return activity.shouldShowRequestPermissionRationale(requestPerm);
            }
        }
        return false;
    }

    public static Intent buildAppSettingsIntent(final Context ctx) {
        // Targets this app's details page in system settings through a package: URI built from its
        // package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + ctx.getPackageName()));
        return intent;
    }


    public static void addPermission(OpEntity operation, String permName) {
        // A held name becomes granted; one not held on API 23+ waits for the dialog; one not held
        // below API 23 becomes never-ask, because it cannot be requested at runtime.
        if (PermissionManager.hasPermissions(appContext, permName)) {
            operation.addGrantedPermission(permName);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            operation.addWaitPermission(permName);
        } else {
            operation.addNeverAskPermission(permName);
        }
    }

    // 判断权限是否允许，这里面显示权限允许则返回true
    public static boolean hasPermissions(Context ctx, String... perms) {

        // Checks against this process's own pid and uid; the result is true only if every name is
        // granted, and true for an empty list.
        for (String perm : perms) {
            if (ctx.checkPermission(perm, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean sizeEquals(List list, int size) {
        // A null list counts as size 0, so an unset list compares equal to an empty one.
        return (list != null ? list.size() : 0) == size;
    }

    // 真正执行权限申请结果通知
    public static boolean notifyResult(OpEntity entity) {
        // All-granted is judged only by the denied list being empty.
        boolean _allGranted = sizeEquals(entity.deniedPermissions, 0);
        PermissionCallback _callback = entity.callback;
        if (_callback != null) {
            if (_allGranted) {
                // The flag is true below API 23, where no dialog was shown.
                _callback.onAllGranted(Build.VERSION.SDK_INT < Build.VERSION_CODES.M);
            } else {
                _callback.onPermissionsDenied(entity.deniedPermissions,entity.neverAskPermissions);
            }
        }
        return _allGranted;
    }
}
