package app.loan.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obrarel.danakita.LoanBankActivity;
import com.obrarel.danakita.bean.BankData;
import com.obrarel.danakita.bean.SuportBankData;

/**
 * Hands the checked card (bank name, card number, holder and its index) back to the screen that
 * opened the list. With no card in the list the screen only closes.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final LoanBankActivity activity;

    public SubmitClickListener(LoanBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // bankId indexes allBanks when type is 0, and banks otherwise.
        int id = activity.bankId;
        // The index is always sent under "id", even when no card matches it.
        Intent data = new Intent().putExtra("id", id);
        // An index past the end of the list sets no result, so the caller sees RESULT_CANCELED.
        // For example, with an empty list and id 0 the screen only closes.
        if (activity.type == 0 && id < activity.allBanks.size()) {
            BankData card = activity.allBanks.get(id);
            data.putExtra("bankName", card.getWmyu()).putExtra("bankCard", card.getCFaQw()).putExtra("name", card.getKgitY());
            activity.setResult(Activity.RESULT_OK, data);
        } else if (activity.type != 0 && id < activity.banks.size()) {
            SuportBankData.Data card = activity.banks.get(id);
            data.putExtra("bankName", card.getWmyu()).putExtra("bankCard", card.getCFaQw()).putExtra("name", card.getKgitY());
            activity.setResult(Activity.RESULT_OK, data);
        }
        // Reached in every case.
        activity.finish();
    }
}
