/*
 * Top-level helpers for the update flow: a lazily fetched global context, string lookup that falls
 * back to an empty string, a visible/gone toggle, error logging only in debug mode, and closing
 * all of the app's tasks.
 */
package app.update

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import androidx.annotation.StringRes
import app.download.UpdateManager
import app.provider.ContextProvider
import kotlin.system.exitProcess

// UpdateApp 工具类

val globalContext: Context? by lazy {
    // Computed once on first access and cached, so a null result stays null for the rest of the
    // process.
    ContextProvider.getContext()
}


fun getGlobalString(@StringRes resid: Int): String {
    return globalContext?.getString(resid) ?: ""
}

fun View.setVisibleOrGone(boolean: Boolean) {
    visibility = if (boolean) View.VISIBLE else View.GONE
}

/**
 * Log.e
 */
fun logIfDebug(message: String?): Boolean? {
    // isDebug may be null; only true logs, and the raw value is returned so callers can tell null
    // from false.
    val ifDebug = UpdateManager.getUpdateInfo().config.isDebug()
    if (ifDebug == true) {
        Log.e("[UpdateAppUtils]", message ?: "")
    }
    return ifDebug
}

/**
 * 关闭所有Activity
 */
fun finishAllTasks() {
    // The !! throws NullPointerException if the provider gave no context.
    val activityManager =
        globalContext!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // On API 21 and above, each of the app's tasks is finished and removed from recents; on older
    // versions the whole process exits with status 0.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val appTasks = activityManager.appTasks
        for (task in appTasks) {
            task.finishAndRemoveTask()
        }
    } else {
        exitProcess(0)
    }
}
