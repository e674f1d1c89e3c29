/*
 * Writes to Android logcat under tags built from AppConfig.logTag, reading the AppConfig flags on
 * every call so that changes apply at once. Debug output needs debugEnabled, while SDK and error
 * output need sdkEnabled. Null or empty messages are dropped.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import app.core.AppConfig;

/**
 * Simple logger for SDK and debug messages.
 */
public class Logger {

    public static boolean isDebug() {
        return AppConfig.debugEnabled;
    }

    public static boolean isSdk() {
        return AppConfig.sdkEnabled;
    }

    public static String getTag() {
        return AppConfig.logTag;
    }

    public static void logDebug(String tag, String message) {
        if (isDebug() && hasContent(message)) {
            // With the default tag and a tag of Foo, this logs under Guardian-debug-Foo.
            Log.d(getTag() + "-debug-" + tag, message);
        }
    }

    public static boolean hasContent(String message) {
        return !TextUtils.isEmpty(message);
    }

    public static void logSdk(String message) {
        if (isSdk() && hasContent(message)) {
            Log.d(getTag() + "-sdk", message);
        }
    }

    public static void logError(String message) {
        if (isSdk() && hasContent(message)) {
            Log.e(getTag() + "-sdk", message);
        }
    }
}
