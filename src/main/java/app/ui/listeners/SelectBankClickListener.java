/*
 * Opens SelectBankActivity from AddLoaNBankActivity after passing an event name to self, sending
 * type 100 along with the activity's bankData and token.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.obrarel.danakita.AddLoaNBankActivity;
import com.obrarel.danakita.SelectBankActivity;

/**
 * AddLoaNBankActivity 的选择银行按钮点击
 */
public final class SelectBankClickListener implements View.OnClickListener {
    public final AddLoaNBankActivity activity;

    public SelectBankClickListener(AddLoaNBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.self("p_start_apply_6_1");
        Intent intent = new Intent(activity, SelectBankActivity.class);
        intent.putExtra("type", 100);
        intent.putExtra("data", activity.bankData);
        intent.putExtra("token", activity.token);
        // Request code 1001 is the value the activity must check in onActivityResult to receive
        // the result of the bank screen.
        activity.startActivityForResult(intent, 1001);
    }

}
