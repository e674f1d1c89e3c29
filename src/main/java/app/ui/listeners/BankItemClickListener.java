package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obrarel.danakita.SelectBankActivity;

/**
 * A row of the bank picker: hands its bank name ("bankName") back and closes the picker.
 */
public final class BankItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectBankActivity activity;

    public BankItemClickListener(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("bankName", activity.bankList.get(position)));
        activity.finish();
    }
}
