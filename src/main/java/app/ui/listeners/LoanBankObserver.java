/*
 * Handles the server's list of cards that can take a payout. On success it stores the payload on
 * the activity, refills the activity's banks list and binds it to a new ChoBanKAdapter, whose item
 * clicks go to LoanBankItemClickListener built with this observer and that adapter. The failure
 * code logs the user out; any other code shows the server's message as a toast.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.obrarel.adapter.ChoBanKAdapter;
import com.obrarel.danakita.LoanBankActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.bean.SuportBankData;
import com.obrarel.danakita.bean.WanScheatResponse;

import app.analytics.DeviceInfo;
import app.constants.AppConfig;

/**
 * Shows the user's cards that can take the payout of the products pid (LoanAllBankObserver does the
 * same for all the cards) and pre-checks the one at the activity's bank index.
 */
public final class LoanBankObserver<T> implements Observer<WanScheatResponse<SuportBankData>> {
    public final LoanBankActivity activity;

    public LoanBankObserver(LoanBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WanScheatResponse<SuportBankData> response) {
        if (response.getErrorCode() == AppConfig.INSTANCE.getSuccessCode()) {
            activity.supportBankData = response.getPayload();
            // Cleared before the emptiness check, so an empty or null answer still empties banks
            // but leaves the view unbound.
            activity.banks.clear();
            if (response.getPayload() != null && response.getPayload().getVpofbladsuASAS() != null
                    && !response.getPayload().getVpofbladsuASAS().isEmpty()) {
                // bankId must index into the returned list: with 2 cards, a bankId of 2 throws
                // IndexOutOfBoundsException. The flag is set before the copy, so the checked
                // object is the one that lands in banks.
                response.getPayload().getVpofbladsuASAS().get(activity.bankId).setCheck(true);
                activity.banks.addAll(response.getPayload().getVpofbladsuASAS());
                RecyclerView listView = activity.findViewById(R.id.listView);
                // Change animations are turned off next so toggling a check does not flash the
                // row; the cast relies on the default item animator, which is a
                // SimpleItemAnimator.
                listView.setLayoutManager(new LinearLayoutManager(activity));
                ((SimpleItemAnimator) listView.getItemAnimator()).setSupportsChangeAnimations(false);
                ChoBanKAdapter adapter = new ChoBanKAdapter(activity.bankImages, activity.banks);
                listView.setAdapter(adapter);
                adapter.setOnItemClickListener(new LoanBankItemClickListener(this, adapter));
            }
        } else if (response.getErrorCode() == AppConfig.INSTANCE.getFailureCode()) {
            activity.logOut();
        } else {
            DeviceInfo.INSTANCE.showToast(activity, response.getMessage());
        }
    }
}
