/*
 * Stand-in for the update library's UI settings (UpdateAppUtils' UiConfig, which isn't served):
 * the dialog's custom layout and the texts of its buttons and of a failed download. Only custom
 * layouts are shown. Called members only.
 */
package h;

public final class a_2 {
    public Integer customLayoutId;
    public CharSequence updateBtnText;
    public CharSequence cancelBtnText;
    public CharSequence downloadFailText;

    /**
     * Every setting in the library's order, then the mask of those left at their defaults and a
     * marker, as Kotlin passes default arguments; the stand-in's defaults are null.
     */
    public a_2(String uiType, Integer customLayoutId, Integer updateLogoImgRes, Float titleTextSize,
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
    public void tf(String uiType) {
    }

    public void k(Integer customLayoutId) {
        this.customLayoutId = customLayoutId;
    }

    public void j(CharSequence updateBtnText) {
        this.updateBtnText = updateBtnText;
    }

    public void h(CharSequence cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
    }

    public void i(CharSequence downloadFailText) {
        this.downloadFailText = downloadFailText;
    }
}
