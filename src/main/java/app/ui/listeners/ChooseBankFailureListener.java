/*
 * Failure callback for a request on the choose-bank screen. It puts the given view into the
 * activity's refresh state, then shows the activity's products dialog if one exists.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.event2.FailureCallback;
import com.obrarel.danakita.ChooseBankActivity;

/**
 * 选择银行-请求失败回调
 */
public final class ChooseBankFailureListener implements FailureCallback {

    public final ChooseBankActivity activity;
    public final View view;

    public ChooseBankFailureListener(ChooseBankActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void fail() {
        this.activity.showRefreshState(this.view);
        Dialog dialog = this.activity.productsDialog;
        if (dialog != null) {
            // Shown after the refresh state is set; a null dialog is skipped.
            dialog.show();
        }
    }
}
