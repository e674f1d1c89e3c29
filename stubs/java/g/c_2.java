/*
 * Stand-in for the update library's init-UI listener (UpdateAppUtils isn't served): gets the
 * update dialog's view, built from the UI settings' custom layout, with both settings.
 */
package g;

import android.view.View;

import h.a_2;
import h.b_2;

public interface c_2 {
    void a(View view, b_2 updateConfig, a_2 uiConfig);
}
