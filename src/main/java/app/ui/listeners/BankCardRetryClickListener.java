/*
 * Handles the retry tap on the bank card screen. While the activity's count is below 3, it swaps
 * the refresh panel for the waiting panel, hides the product list and asks the activity to load
 * products again. From 3 on, it opens the credit failure screen instead. For example, count 2
 * reloads and count 3 leaves the screen.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obrarel.danakita.BankCardActivity;
import com.obrarel.danakita.CreditFailActivity;
import com.obrarel.danakita.R;

/**
 * 银行卡-刷新重试按钮
 */
public final class BankCardRetryClickListener implements View.OnClickListener {

    /**
     * Only read here. Its count field picks the branch, and loadProducts is called on it.
     */
    public final BankCardActivity activity;
    public final View view;

    public BankCardRetryClickListener(BankCardActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.count < 3) {
            // Each view is null-checked, so a layout without wait, refresh or listView still
            // reaches the reload.
            RelativeLayout relativeLayout = this.view.findViewById(R.id.wait);
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.VISIBLE);
            }
            RelativeLayout relativeLayout2 = this.view.findViewById(R.id.refresh);
            if (relativeLayout2 != null) {
                relativeLayout2.setVisibility(View.GONE);
            }
            ListView listView = this.view.findViewById(R.id.listView);
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
            this.activity.loadProducts(this.view);
        } else {
            Intent intent = new Intent(this.activity, CreditFailActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
