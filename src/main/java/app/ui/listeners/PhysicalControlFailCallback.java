/*
 * Failure callback for the physical-control screen. It resets the given view through the activity,
 * then reopens the products dialog if one exists.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.event2.FailureCallback;
import com.obrarel.danakita.PhysicalControlActivity;

public final class PhysicalControlFailCallback implements FailureCallback {

    public final PhysicalControlActivity activity;
    public final View view;

    public PhysicalControlFailCallback(PhysicalControlActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void fail() {
        // The reset runs before the dialog is shown, so the dialog reopens over the reset views.
        activity.resetViews(view);
        Dialog dialog = activity.productsDialog;
        if (dialog != null) {
            dialog.show();
        }
    }
}
