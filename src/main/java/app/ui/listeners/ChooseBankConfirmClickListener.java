/*
 * Confirms the product choice on the bank screen while the activity's count is below 3. A selected
 * product id reports result 0 and closes the products dialog, and no selection reloads products. A
 * count of 3 or more reports result 1 instead.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.ui.adapter.ProductAdapter;
import com.obrarel.danakita.ChooseBankActivity;

public final class ChooseBankConfirmClickListener implements View.OnClickListener {

    public final ChooseBankActivity activity;
    public final View view;

    public ChooseBankConfirmClickListener(ChooseBankActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (activity.count < 3) {
            String ret;
            ProductAdapter adapter = activity.adapter;
            // pid is overwritten on every tap, so a null adapter clears any earlier id and forces
            // the reload branch.
            activity.pid = (adapter != null) ? adapter.getId() : null;
            ret = activity.pid;
            if (ret == null || ret.length() == 0) {
                activity.fetchProducts(this.view);
            } else {
                activity.self("p_start_apply_7_success");
                activity.handleCheckResult(0);
                Dialog dialog = activity.productsDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

        } else {
            activity.handleCheckResult(1);
        }
    }
}
