/*
 * Fills the bank-choice screen from a bank-list response. On the success code it copies the first
 * entry's bank name, id and customer name into the activity's fields, then shows a masked card
 * number and the bank name in two cached views. Later entries are ignored, and a null or empty
 * list on success changes nothing. The failure code logs the user out, and other codes show the
 * response message as a toast.
 */
package app.ui.listeners;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.obrarel.danakita.ChooseBankActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.bean.BankData;
import com.obrarel.danakita.bean.WanScheatResponse;

import java.util.List;

import app.constants.AppConfig;
import app.analytics.DeviceInfo;

public final class ChooseBankCardObserver<T> implements Observer<WanScheatResponse<? extends List<BankData>>> {
    public final ChooseBankActivity activity;

    @Override
    public final void onChanged(WanScheatResponse<? extends List<BankData>> response) {
        final int errorCode = response.getErrorCode();
        if (errorCode == AppConfig.INSTANCE.getSuccessCode()) {
            final List<BankData> banks = response.getPayload();
            if (banks != null && !banks.isEmpty()) {
                this.activity.bankName = banks.get(0).getBankName();
                this.activity.bankCard = banks.get(0).getBankId();
                this.activity.customerName = banks.get(0).getCustomerName();
                final String bankId = banks.get(0).getBankId();
                // only the last four digits of the card are shown
                final String lastDigits;
                // Ids longer than four characters keep their last four, e.g. "1234567890" gives
                // "7890". Ids of four or fewer characters are shown whole.
                if (bankId != null && bankId.length() > 4) {
                    lastDigits = bankId.substring(bankId.length() - 4, bankId.length());
                } else {
                    lastDigits = String.valueOf(bankId);
                }
                // Each view lookup is null-checked, so a missing view only skips its text while
                // the activity fields above stay set.
                final TextView tvCard = (TextView) activity._$_findCachedViewById(R.id.tv_card);
                if (tvCard != null) {
                    tvCard.setText("**** **** **** " + lastDigits);
                }

                final TextView tvName = (TextView) activity._$_findCachedViewById(R.id.tv_name);
                if (tvName != null) {
                    tvName.setText(banks.get(0).getBankName());
                }
            }
        } else if (errorCode == AppConfig.INSTANCE.getFailureCode()) {
            activity.logOut();
        } else {
            DeviceInfo.INSTANCE.showToast(activity, response.getMessage());
        }
    }

    public ChooseBankCardObserver(ChooseBankActivity activity) {
        this.activity = activity;
    }
}
