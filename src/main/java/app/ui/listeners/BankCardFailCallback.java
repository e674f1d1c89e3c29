/*
 * Failure callback for the bank card screen: it shows the retry state in the stored view, then
 * shows the activity's products dialog again if one exists.
 */
package app.ui.listeners;

import android.view.View;

import app.event2.FailureCallback;
import com.obrarel.danakita.BankCardActivity;

public final class BankCardFailCallback implements FailureCallback {
    public final BankCardActivity activity;
    public final View view;

    public BankCardFailCallback(BankCardActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void fail() {
        activity.showRetry(view);
        if (activity.productsDialog != null) {
            activity.productsDialog.show();
        }
    }
}
