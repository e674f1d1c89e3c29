/*
 * Exposes static wrappers over native methods inherited from LivenessJNI, each guarded by
 * isLoaded(). A session is configured with setupSession, a handle from initHandle is passed to
 * analyzeFrame and then to releaseHandle, and trace state carries across runs because saveTrace
 * writes the encoded file "tra.tk" that restoreTrace reads back.
 */
package app.liveness.session;

import ai.advance.liveness.lib.LivenessJNI;

import android.content.Context;
import android.text.TextUtils;

import app.context.AppContext;
import app.util.SecureFileStore;

import org.json.JSONObject;

/**
 * Every wrapper checks isLoaded() first; when it is false no native method runs and a fixed
 * fallback (false, null, 0, "", "error" or an empty JSONObject) is returned.
 */
public class NativeBridge extends LivenessJNI {

    public static boolean isEnabled() {
        return isLoaded() ? OOOooO() : false;
    }

    public static boolean isSecure() {
        return isLoaded() ? O0o0o0() : false;
    }

    public static void restoreTrace() {
        if (isLoaded()) {
            // restoreTrace and saveTrace share the file name "tra.tk"; whatever saveTrace stored
            // is read back here and handed to native code, and an empty or missing read is
            // skipped.
            String trace = SecureFileStore.readEncoded(AppContext.getApplicationContext(), "tra.tk");
            if (!TextUtils.isEmpty(trace)) o0OoO(trace);
        }
    }

    public static String getStatus() {
        return isLoaded() ? O0oO() : "error";
    }

    public static long initHandle(Context context) {
        // The handle is built from the model directory; 0 signals that the library is not loaded,
        // and callers pass the returned value on to analyzeFrame and releaseHandle.
        return isLoaded() ? Oo0Oo(ModelFiles.getModelDir(context)) : 0L;
    }

    public static String analyzeFrame(long handle, byte[] data, int rotation, int previewW, int previewH) {
        return isLoaded() ? oO0ooO(handle, data, rotation, previewW, previewH) : null;
    }

    public static String processPayload(String input, int type, int count, String locale) {
        return isLoaded() ? O0o0Oo(input, type, count, locale) : null;
    }

    public static String buildSignature(String key, String secret, String nonce, String input, long version, long timeout) {
        return isLoaded() ? Oo0o0(key, secret, nonce, input, version, timeout) : null;
    }

    public static void saveTrace() {
        if (isLoaded()) {
            String trace = oo0OoO();
            if (!TextUtils.isEmpty(trace)) {
                SecureFileStore.writeEncoded(AppContext.getApplicationContext(), "tra.tk", trace);
            }
        }
    }

    public static void setupSession(String apiKey, String apiSecret, String sdkVersion, String packageName, String marketAlias, String buildType) {
        if (isLoaded()) {
            // Key, secret, SDK version and package go in before the market alias and build type,
            // and both calls are skipped together when the library is not loaded.
            OoOo0OoO(apiKey, apiSecret, sdkVersion, packageName);
            oOoOoOo00(marketAlias, buildType);
        }
    }

    public static String getVersion() {
        return isLoaded() ? OOooO() : "";
    }

    public static JSONObject getReport() {
        if (isLoaded()) {
            try {
                // Native output that is not valid JSON is swallowed and gives the same empty
                // object as the unloaded case, so callers such as DetectionReport.release can
                // iterate its keys without a null check.
                return new JSONObject(O0o00());
            } catch (Exception ignore) {
            }
        }
        return new JSONObject();
    }

    public static String signParams(String data, String input) {
        return isLoaded() ? oOo0oO(data, input) : null;
    }

    public static void releaseHandle(long handle) {
        if (isLoaded()) OoO(handle);
    }

    public static String encodeInput(String input) {
        return isLoaded() ? O0OO0oOo(input) : null;
    }

    public static String decodeInput(String input) {
        return isLoaded() ? O0OO0oOo0(input) : null;
    }

    public static void setConfigPath(String path) {
        if (isLoaded()) oOOOo0oO(path);
    }

    public static void setAppKey(String key) {
        if (isLoaded()) oOo0Oo(key);
    }

}
