/*
 * Fills CreditFailActivity's list with the offered apps when the server answers with its success
 * code; a null payload leaves the list as it was. The failure code logs the user out, and any
 * other code shows the server's message as a toast.
 */
package app.ui.listeners;

import android.widget.ListView;

import androidx.lifecycle.Observer;

import com.obrarel.danakita.CreditFailActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.bean.DownApkData;
import com.obrarel.danakita.bean.WanScheatResponse;

import java.util.List;

import app.analytics.DeviceInfo;
import app.constants.AppConfig;
import app.ui.adapter.ApkAdapter;

/**
 * Lists the apps the server offers after a failed application.
 */
public final class ProductObserver<T> implements Observer<WanScheatResponse<List<DownApkData.Data>>> {
    public final CreditFailActivity activity;

    public ProductObserver(CreditFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WanScheatResponse<List<DownApkData.Data>> response) {
        if (response.getErrorCode() == AppConfig.INSTANCE.getSuccessCode()) {
            // A present but empty list still gets an adapter, so the list then shows no rows.
            if (response.getPayload() != null) {
                ((ListView) activity._$_findCachedViewById(R.id.listView)).setAdapter(new ApkAdapter(activity, response.getPayload()));
            }
        } else if (response.getErrorCode() == AppConfig.INSTANCE.getFailureCode()) {
            activity.logOut();
        } else {
            DeviceInfo.INSTANCE.showToast(activity, response.getMessage());
        }
    }
}
