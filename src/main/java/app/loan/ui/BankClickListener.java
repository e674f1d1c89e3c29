package app.loan.ui;

import android.content.Intent;
import android.view.View;

import com.obrarel.danakita.AddLoaNBankActivity;
import com.obrarel.danakita.LoanBankActivity;

/**
 * The card list's "add a card" row: opens AddLoaNBankActivity (request 1000, the list reloads when
 * it returns) with the supported banks, the products and the WhatsApp text.
 */
public final class BankClickListener implements View.OnClickListener {
    public final LoanBankActivity activity;

    public BankClickListener(LoanBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The extras "data", "pid" and "wat" must match the keys AddLoaNBankActivity reads.
        Intent intent = new Intent(activity, AddLoaNBankActivity.class);
        intent.putExtra("data", activity.supportBankData);
        intent.putExtra("pid", activity.pid);
        intent.putExtra("wat", activity.watValue);
        // The list reloads when request code 1000 comes back; change both together.
        activity.startActivityForResult(intent, 1000);
    }
}
