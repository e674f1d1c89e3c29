/*
 * Stand-in for the update library's update settings (UpdateAppUtils' UpdateConfig, which isn't
 * served): where the APK is saved and whether the update is forced. Called members only.
 */
package h;

public final class UpdateConfig {
    public String apkSavePath = "";
    public String apkSaveName = "";
    public boolean force;

    /**
     * Every setting in the library's order, then the mask of those left at their defaults (bit n
     * for the n-th) and a marker, as Kotlin passes default arguments.
     */
    public UpdateConfig(boolean isDebug, boolean alwaysShow, boolean thisTimeShow, boolean alwaysShowDownLoadDialog,
               boolean force, String apkSavePath, String apkSaveName, int downloadBy, boolean checkWifi,
               boolean isShowNotification, int notifyImgRes, boolean needCheckMd5, boolean showDownloadingToast,
               String serverVersionName, int serverVersionCode, int defaults, Object marker) {
        // Only bits 4 to 6 are read, for force, apkSavePath and apkSaveName. Every other argument
        // is ignored, unlike the library, which keeps each setting.
        if ((defaults & 1 << 4) == 0) this.force = force;
        if ((defaults & 1 << 5) == 0) this.apkSavePath = apkSavePath;
        if ((defaults & 1 << 6) == 0) this.apkSaveName = apkSaveName;
    }

    public void setApkSavePath(String apkSavePath) {
        this.apkSavePath = apkSavePath;
    }

    public void setApkSaveName(String apkSaveName) {
        this.apkSaveName = apkSaveName;
    }

    public String getApkSavePath() {
        return apkSavePath;
    }

    public String getApkSaveName() {
        return apkSaveName;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    // Notification, downloading toast and download-dialog switches: the stand-in shows no
    // notification or toast while downloading and keeps its dialog open, whatever they say.
    public void na(boolean on) {
    }

    public void pa(boolean on) {
    }

    public void qa(boolean on) {
    }
}
