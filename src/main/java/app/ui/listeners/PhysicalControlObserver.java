/*
 * Handles the products loaded for the product sheet. A session-expired code opens
 * CreditFailActivity and closes the sheet, and the failure code logs out; both return before the
 * sheet is shown. Any other answer either resets the sheet to its retry state or fills its list,
 * and the sheet is then shown.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.lifecycle.Observer;

import app.constants.AppConfig;
import app.ui.adapter.ProductAdapter;
import com.obrarel.danakita.CreditFailActivity;
import com.obrarel.danakita.PhysicalControlActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.bean.ProductData;
import com.obrarel.danakita.bean.WanScheatResponse;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Fills the face step's product sheet: the first list's products are mandatory (normal) and come
 * first; no product, or a failed answer, puts the sheet in its retry state.
 */
public final class PhysicalControlObserver implements Observer<WanScheatResponse<List<List<ProductData>>>> {
    public final PhysicalControlActivity activity;
    public final View rootView;

    public PhysicalControlObserver(PhysicalControlActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onChanged(WanScheatResponse<List<List<ProductData>>> response) {
        int code = response.getErrorCode();
        List<List<ProductData>> lists = response.getPayload();
        if (code == AppConfig.INSTANCE.getSessionExpiredCode()) {
            activity.startActivity(new Intent(activity, CreditFailActivity.class));
            if (activity.productsDialog != null) {
                activity.productsDialog.dismiss();
            }
            return;
        } else if (code == AppConfig.INSTANCE.getFailureCode()) {
            activity.logOut();
            return;
        } else if (code != AppConfig.INSTANCE.getSuccessCode() || lists == null || lists.size() < 2
                || (lists.get(0).isEmpty() && lists.get(1).isEmpty())) {
            // Reached on a non-success code, a payload with fewer than two lists, or two empty
            // lists; [[], [p]] still fills the sheet.
            activity.resetViews(rootView);
        } else {
            ListView listView = rootView.findViewById(R.id.listView);
            Button next = rootView.findViewById(R.id.next);
            rootView.findViewById(R.id.refresh).setVisibility(View.GONE);
            rootView.findViewById(R.id.wait).setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);

            // Cleared first so a refresh replaces the previous products instead of appending to
            // them.
            activity.productList.clear();
            // Counts the first list's items for the button label; the same holder is passed to the
            // item click listener.
            Ref.IntRef clickCount = new Ref.IntRef();
            for (ProductData product : lists.get(0)) {
                clickCount.element++;
                product.setNormal(true);
                activity.productList.add(product);
            }
            // Second-list items keep their normal flag as received and follow the mandatory ones:
            // with 2 and 3 items the list shows 5 rows and the button ends in "(2)".
            activity.productList.addAll(lists.get(1));
            next.setText("Pengajuan sekali klik (" + clickCount.element + ")");

            activity.adapter = new ProductAdapter(activity, activity.productList);
            listView.setAdapter(activity.adapter);
            listView.setOnItemClickListener(new PhysicalControlItemClickListener(this, clickCount));
        }
        // Also runs after resetViews, so a failed load still opens the sheet, showing its retry
        // state.
        if (activity.productsDialog != null) {
            activity.productsDialog.show();
        }
    }
}
