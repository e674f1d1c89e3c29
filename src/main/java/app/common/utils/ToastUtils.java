package app.common.utils;

import android.content.Context;
import android.util.Log;

import app.analytics.DeviceInfo;

/**
 * The developers' trace: log, logInfo and the show variants write to the log (some run off the
 * main thread); only showToast shows the user a toast.
 */
public final class ToastUtils {
    private static final String TAG = "ToastUtils";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Shows nothing on screen; the message goes only to the debug log.
     */
    public static void show(String msg) {
        Log.d(TAG, msg);
    }

    public static void show(String title, String msg) {
        // Written as "title: msg", for example "Login: ok".
        Log.d(TAG, title + ": " + msg);
    }

    public static void showTitled(String title, String msg) {
        show(title, msg);
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    /**
     * The only method here that reaches the user; the context goes straight to DeviceInfo.
     */
    public static void showToast(Context context, String msg) {
        DeviceInfo.INSTANCE.showToast(context, msg);
    }
}
