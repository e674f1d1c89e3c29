/*
 * Retries loading products on the bank screen. While count is below 3, it shows the wait view,
 * hides the refresh view and list, and calls fetchProducts. From 3 on, it opens CreditFailActivity
 * instead.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.obrarel.danakita.ChooseBankActivity;
import com.obrarel.danakita.CreditFailActivity;
import com.obrarel.danakita.R;

/**
 * Choose Bank {@link ChooseBankActivity}
 */
public final class ChooseBankRefreshClickListener implements View.OnClickListener {

    public final ChooseBankActivity activity;
    public final View view;

    public ChooseBankRefreshClickListener(ChooseBankActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (activity.count < 3) {
            // The local view shadows the field with the same value. Each lookup is null-checked,
            // so a layout lacking one of these ids still reaches fetchProducts.
            View view = this.view;
            View waitLayout = view.findViewById(R.id.wait);
            if (waitLayout != null) {
                waitLayout.setVisibility(View.VISIBLE);
            }
            View refreshLayout = view.findViewById(R.id.refresh);
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.GONE);
            }
            View bankListLv = view.findViewById(R.id.listView);
            if (bankListLv != null) {
                bankListLv.setVisibility(View.GONE);
            }
            activity.fetchProducts(view);
        } else {
            // No fetch is made on this path, and the bank screen stays beneath the started
            // activity.
            Intent intent = new Intent(activity, CreditFailActivity.class);
            activity.startActivity(intent);
        }
    }
}
