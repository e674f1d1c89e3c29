/*
 * Static entry points that start the liveness SDK and report its state. The three init overloads
 * all end in initWithAlias, which checks the market alias, stores the Application in AppContext,
 * passes trimmed credentials, the SDK version, package name and alias to
 * NativeBridge.setupSession, and then starts LService. isEnabled and getStatusCode read
 * AppContext.initialized, while the separate sdkReady flag changes only through markReady.
 */
package app.liveness.session;

import ai.advance.liveness.lib.Detector;
import ai.advance.liveness.lib.LService;
import ai.advance.liveness.lib.LivenessJNI;
import ai.advance.liveness.lib.Market;
import ai.advance.liveness.lib.ErrorType;

import android.app.Application;
import android.text.TextUtils;

import app.context.AppContext;
import app.util.CameraUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供sdk常用基础方法，设计为全静态结构
 *
 */
public class LivenessSdk extends AppContext {

    /**
     * Starts false and is set only by markReady; nothing here clears it, so once it is marked
     * isReady stays true for the process.
     */
    public static boolean sdkReady = false;
    public static boolean initialized2;
    public static List<Detector.DetectionType> detectionTypes = new ArrayList<>();

    /**
     * Passes empty strings for key and secret; a null market throws NullPointerException in
     * initWithKeys when getAlias is called.
     */
    public static void init(Application application, Market market) {
        initWithKeys(application, "", "", market);
    }

    public static void initWithKeys(Application application, String apiKey, String apiSecret, Market market) {
        initWithAlias(application, apiKey, apiSecret, market.getAlias());
    }

    public static void initWithAlias(final Application application, final String apiKey, final String apiSecret, final String marketAlias) {
        // Checked before any state is touched, so a null or empty alias throws before AppContext
        // or the native session changes.
        if (TextUtils.isEmpty(marketAlias)) {
            throw new RuntimeException("Market alias can not be empty!");
        }
        AppContext.setApplication(application);
        // Trimming means a null apiKey or apiSecret throws NullPointerException here; LService
        // starts only after setupSession returns.
        NativeBridge.setupSession(apiKey.trim(), apiSecret.trim(), getSdkVersion(), application.getPackageName(), marketAlias, "release");
        LService.start(null);
    }

    public static boolean isEnabled() {
        return AppContext.initialized;
    }

    public static int getStatusCode() {
        return AppContext.initialized ? 0 : 1;
    }

    /**
     * Clears only NativeBridge's config path and app key; sdkReady and AppContext.initialized keep
     * their values.
     */
    public static void resetSession() {
        NativeBridge.setConfigPath("");
        NativeBridge.setAppKey("");
    }

    public static String getSessionId() {
        return NativeBridge.getVersion();
    }

    public static String getVersion() {
        return "1.2.4";
    }

    public static String getSdkVersion() {
        return "1.2.4";
    }

    /**
     * True only when LivenessJNI.isLoaded() holds and camera info is found for camera 1, the front
     * one the face check uses. Otherwise DEVICE_NOT_SUPPORT is recorded in ResultHolder before
     * returning false.
     */
    public static boolean checkSupported() {
        boolean supported = false;
        if (LivenessJNI.isLoaded() && CameraUtils.getCameraInfo(1) != null) {
            supported = true;
        }
        if (!supported) {
            ResultHolder.setErrorType(ErrorType.DEVICE_NOT_SUPPORT);
        }
        return supported;
    }

    public static boolean isReady() {
        return sdkReady;
    }

    public static void markReady() {
        sdkReady = true;
    }

    public static String processString(String data) {
        return NativeBridge.decodeInput(data);
    }

}
