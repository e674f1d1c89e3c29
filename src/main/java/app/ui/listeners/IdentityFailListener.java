/*
 * Failure callback that puts IdentityInformationActivity into its refresh state for the stored
 * view, then shows productsDialog, skipping that step when the dialog has not been created.
 */
package app.ui.listeners;

import android.view.View;

import app.event2.FailureCallback;
import com.obrarel.danakita.IdentityInformationActivity;

/**
 * IdentityInformationActivity 的失败回调
 */
public final class IdentityFailListener implements FailureCallback {
    public final IdentityInformationActivity activity;
    public final View view;

    public IdentityFailListener(IdentityInformationActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void fail() {
        activity.showRefreshState(view);
        if (activity.productsDialog != null) {
            activity.productsDialog.show();
        }
    }

}
