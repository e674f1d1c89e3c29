/*
 * Stand-in for the update library's init-UI listener (UpdateAppUtils isn't served): gets the
 * update dialog's view, built from the UI settings' custom layout, with both settings.
 */
package g;

import android.view.View;

import h.UiConfig;
import h.UpdateConfig;

public interface OnInitUiListener {
    void onInitUpdateUi(View view, UpdateConfig updateConfig, UiConfig uiConfig);
}
