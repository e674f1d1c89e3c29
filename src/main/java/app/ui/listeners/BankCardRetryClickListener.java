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

    public final BankCardActivity activity;
    public final View view;

    public BankCardRetryClickListener(BankCardActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Below three tries, puts the view back into its loading state and reloads the bank list. From
     * the third on, opens CreditFailActivity instead.
     */
    @Override
    public final void onClick(View v) {
        if (this.activity.count < 3) {
            View view = this.view;
            // Views are looked up in the stored view, not in the clicked one.
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.wait);
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.VISIBLE);
            }
            View view3 = this.view;
            RelativeLayout relativeLayout2 = (RelativeLayout) view3.findViewById(R.id.refresh);
            if (relativeLayout2 != null) {
                relativeLayout2.setVisibility(View.GONE);
            }
            View view4 = this.view;
            ListView listView = (ListView) view4.findViewById(R.id.listView);
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
            // The wait layout is shown and the refresh layout and list are hidden before the
            // reload starts.
            BankCardActivity bankCardActivity = this.activity;
            View view5 = this.view;
            bankCardActivity.loadProducts(view5);
        } else {
            Intent intent = new Intent(this.activity, CreditFailActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
