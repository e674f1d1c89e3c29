package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.analytics.DeviceInfo;
import app.constants.AppConfig;
import com.obrarel.danakita.PhysicalControlActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.StrongBottomSheetDialog;
import com.obrarel.danakita.bean.WanScheatResponse;

/**
 * The face is saved: the bank check runs for the partner's products; a new user first picks them
 * on the product sheet (until three loads failed), an old user applies for those picked before.
 */
public final class LivingSaveObserver implements Observer<WanScheatResponse<String>> {
    public final PhysicalControlActivity activity;
    public final String facePath;

    public LivingSaveObserver(PhysicalControlActivity activity, String facePath) {
        this.activity = activity;
        this.facePath = facePath;
    }

    @Override
    public void onChanged(WanScheatResponse<String> response) {
        int code = response.getErrorCode();
        if (code == AppConfig.INSTANCE.getSuccessCode()) {
            activity.self("p_start_apply_5_success");
            // The branches run in order. A partner id wins first. Then a new user gets the sheet
            // while count is below three. Then stored products are used. With none, empty ids go
            // with 1.
            if (activity.partnerId != null && activity.partnerId.length() > 0) {
                activity.pushLiveness(activity.partnerId, 0);
            } else if (!activity.oldUser && activity.count < 3) {
                showProducts();
            } else if (activity.products == null || activity.products.length() == 0) {
                activity.pushLiveness("", 1);
            } else {
                activity.pushLiveness(activity.products, 0);
            }
        } else if (code == AppConfig.INSTANCE.getFailureCode()) {
            activity.logOut();
        } else {
            DeviceInfo.INSTANCE.showToast(activity, response.getMessage());
        }
    }

    // The sheet shows once its products are loaded; next applies for the picked ones, refresh
    // loads them again, and after the third failed load it gives up.
    private void showProducts() {
        StrongBottomSheetDialog dialog = new StrongBottomSheetDialog(activity, R.style.DialogStyle);
        View view = View.inflate(activity, R.layout.dialog_products, null);
        dialog.setContentView(view);
        // The sheet is stored on the activity so the product observers can show or dismiss it when
        // their answer arrives.
        activity.productsDialog = dialog;
        ((TextView) view.findViewById(R.id.date)).setText(DeviceInfo.INSTANCE.formatDate(System.currentTimeMillis()));
        view.findViewById(R.id.next).setOnClickListener(v -> {
            // With no adapter yet, or nothing picked, next does nothing and the sheet stays open.
            String ids = activity.adapter == null ? "" : activity.adapter.getId();
            if (ids.length() > 0) {
                dialog.dismiss();
                activity.pushLiveness(ids, 0);
            }
        });
        view.findViewById(R.id.refresh).setOnClickListener(v -> {
            // Once count reaches three, refresh stops loading and sends empty ids with 1, like the
            // no-products branch.
            if (activity.count < 3) {
                activity.loadProducts(view);
            } else {
                activity.pushLiveness("", 1);
            }
        });
        // The sheet is not shown here; the load's observer shows it.
        activity.loadProducts(view);
    }
}
