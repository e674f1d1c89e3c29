/*
 * Handles the bank check for the product ids this observer was built with. On success those ids
 * become the activity's productId; with at least one card in the payload the activity's card
 * chooser opens, otherwise BankCardActivity starts with the application state carried as extras.
 * The failure code logs out; other codes toast the server's message.
 */
package app.ui.listeners;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.analytics.DeviceInfo;
import app.constants.AppConfig;
import com.obrarel.danakita.BankCardActivity;
import com.obrarel.danakita.PhysicalControlActivity;
import com.obrarel.danakita.bean.SuportBankData;
import com.obrarel.danakita.bean.WanScheatResponse;

/**
 * The bank check of the chosen products: a user with cards picks one of them, a user without adds
 * one on the bank-card step.
 */
public final class PushResultObserver implements Observer<WanScheatResponse<SuportBankData>> {
    public final PhysicalControlActivity activity;
    public final String ids;

    public PushResultObserver(PhysicalControlActivity activity, String ids) {
        this.activity = activity;
        this.ids = ids;
    }

    @Override
    public void onChanged(WanScheatResponse<SuportBankData> response) {
        int code = response.getErrorCode();
        if (code == AppConfig.INSTANCE.getSuccessCode()) {
            // Set before branching, so productId holds the ids on both paths.
            activity.productId = ids;
            SuportBankData banks = response.getPayload();
            if (banks != null && banks.getVpofbladsuASAS() != null && !banks.getVpofbladsuASAS().isEmpty()) {
                activity.openChooseBank(banks);
            } else {
                // Besides pid and the payload, which may be null or hold an empty list, the extras
                // pass on the fields PhysicalControlActivity itself received.
                Intent intent = new Intent(activity, BankCardActivity.class);
                intent.putExtra("pid", ids);
                intent.putExtra("data", banks);
                intent.putExtra("user", activity.applyData);
                intent.putExtra("partnerId", activity.partnerId);
                intent.putExtra("products", activity.products);
                intent.putExtra("oldUser", activity.oldUser);
                intent.putExtra("day", activity.day);
                intent.putExtra("loan", activity.loanAmount);
                activity.startActivity(intent);
            }
        } else if (code == AppConfig.INSTANCE.getFailureCode()) {
            activity.logOut();
        } else {
            DeviceInfo.INSTANCE.showToast(activity, response.getMessage());
        }
    }
}
