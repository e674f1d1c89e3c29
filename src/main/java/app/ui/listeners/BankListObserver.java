/*
 * Handles the bank-names response on SelectBankActivity. A success with a payload stores the list
 * on the activity and shows it in the list view through CityNameAdapter. The failure code logs the
 * user out, and any other code shows the server's message as a toast.
 */
package app.ui.listeners;

import android.widget.ListView;

import androidx.lifecycle.Observer;

import com.obrarel.danakita.R;
import com.obrarel.danakita.SelectBankActivity;
import com.obrarel.danakita.bean.WanScheatResponse;

import java.util.List;

import app.analytics.DeviceInfo;
import app.constants.AppConfig;
import app.ui.adapter.CityNameAdapter;

/**
 * Lists the bank names the server answers on the bank picker.
 */
public final class BankListObserver<T> implements Observer<WanScheatResponse<List<String>>> {
    public final SelectBankActivity activity;

    public BankListObserver(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WanScheatResponse<List<String>> response) {
        if (response.getErrorCode() == AppConfig.INSTANCE.getSuccessCode()) {
            // A successful answer with no payload leaves the previous list and adapter in place.
            if (response.getPayload() != null) {
                // Stored on the activity before the adapter is built, so the field and the adapter
                // hold the same list.
                activity.bankList = response.getPayload();
                ((ListView) activity._$_findCachedViewById(R.id.listView)).setAdapter(new CityNameAdapter(activity, activity.bankList));
            }
        } else if (response.getErrorCode() == AppConfig.INSTANCE.getFailureCode()) {
            activity.logOut();
        } else {
            DeviceInfo.INSTANCE.showToast(activity, response.getMessage());
        }
    }
}
