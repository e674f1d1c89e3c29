/*
 * Stand-in for the update library's UI settings (UpdateAppUtils' UiConfig, which isn't served):
 * the dialog's custom layout and the texts of its buttons and of a failed download. Only custom
 * layouts are shown. Called members only.
 */
package h;

public final class UiConfig {
    public Integer customLayoutId;
    public CharSequence updateBtnText;
    public CharSequence cancelBtnText;
    public CharSequence downloadFailText;

    /**
     * Every setting in the library's order, then the mask of those left at their defaults and a
     * marker, as Kotlin passes default arguments; the stand-in's defaults are null.
     */
    public UiConfig(String uiType, Integer customLayoutId, Integer updateLogoImgRes, Float titleTextSize,
               Integer titleTextColor, Float contentTextSize, Integer contentTextColor, Integer updateBtnBgColor,
               Integer updateBtnBgRes, Integer updateBtnTextColor, Float updateBtnTextSize, CharSequence updateBtnText,
               Integer cancelBtnBgColor, Integer cancelBtnBgRes, Integer cancelBtnTextColor, Float cancelBtnTextSize,
               CharSequence cancelBtnText, CharSequence downloadingToastText, CharSequence downloadingBtnText,
               CharSequence downloadFailText, int defaults, Object marker) {
        this.customLayoutId = customLayoutId;
        this.updateBtnText = updateBtnText;
        this.cancelBtnText = cancelBtnText;
        this.downloadFailText = downloadFailText;
    }

    // The UI type: the stand-in has only the custom one.
    public void setUiType(String uiType) {
    }

    public void setCustomLayoutId(Integer customLayoutId) {
        this.customLayoutId = customLayoutId;
    }

    public void setUpdateBtnText(CharSequence updateBtnText) {
        this.updateBtnText = updateBtnText;
    }

    public void setCancelBtnText(CharSequence cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
    }

    public void setDownloadFailText(CharSequence downloadFailText) {
        this.downloadFailText = downloadFailText;
    }
}
