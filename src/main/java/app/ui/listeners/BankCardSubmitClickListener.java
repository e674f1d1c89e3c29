/*
 * Submits the product picked on the bank card screen. While the activity's count is below 3, it
 * reads the selected id from the adapter. A non-empty id reports a step, sends card verification
 * in mode 0 and closes the products dialog; an empty one reloads products. From 3 on, it sends
 * verification with an empty id and mode 1 without reading any selection.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.common.utils.ToastUtils;
import app.ui.adapter.ProductAdapter;
import com.obrarel.danakita.BankCardActivity;

/**
 * 银行卡-提交按钮: 次数未满3次时提交所选项, 否则直接提交
 */
public final class BankCardSubmitClickListener implements View.OnClickListener {

    public final BankCardActivity activity;
    public final View view;

    public BankCardSubmitClickListener(BankCardActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        if (activity.count < 3) {
            ProductAdapter adapter = activity.adapter;
            // The id is stored on the activity before use, so the activity keeps the latest pick,
            // or null when there is no adapter.
            activity.products = adapter != null ? adapter.getId() : null;
            CharSequence selected = this.activity.products;
            // No adapter or an empty id falls back to reloading the products.
            if (selected == null || selected.length() == 0) {
                this.activity.loadProducts(this.view);
            } else {
                this.activity.self("p_start_apply_7_success");
                this.activity.requestCardVerify(this.activity.products, 0);
                Dialog dialog = this.activity.productsDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            // Runs after either branch. String concatenation turns a null id into "id = null".
            ToastUtils.show("id = " + this.activity.products);
        } else {
            this.activity.requestCardVerify("", 1);
        }
    }
}
