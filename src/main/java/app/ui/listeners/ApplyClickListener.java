/*
 * Handles a tap on the identity screen's product apply button. While the activity's attempt
 * counter is below 3, it stores the adapter's selected id on the activity as the pending partner
 * id. It then either reloads products, submits the identity details, or only closes the products
 * dialog, depending on the apply mode. At 3 or more it opens the credit failure screen instead.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.obrarel.danakita.CreditFailActivity;
import com.obrarel.danakita.IdentityInformationActivity;

/**
 * product 申请按钮点击事件
 */
public final class ApplyClickListener implements View.OnClickListener {
    public final IdentityInformationActivity activity;
    public final int applyMode;
    public final String applicantName;
    public final String ktpNumber;
    public final String birthDate;
    public final View view;

    public ApplyClickListener(IdentityInformationActivity activity, int applyMode, String name, String id, String birth, View view) {
        this.activity = activity;
        this.applyMode = applyMode;
        this.applicantName = name;
        this.ktpNumber = id;
        this.birthDate = birth;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // A count of 2 still goes through the apply logic, while a count of 3 goes straight to the
        // failure screen.
        if (activity.count < 3) {
            // The id is read again on every tap, and a missing adapter leaves it null.
            // IdentityResultObserver later forwards this field as the "products" extra.
            activity.pendingPartnerId = activity.adapter != null ? activity.adapter.getId() : null;
            if (applyMode == 1) {
                // In mode 1, a null or empty selection reloads the product list into the held view
                // instead of submitting.
                if (activity.pendingPartnerId == null || activity.pendingPartnerId.length() == 0) {
                    activity.loadProducts(applicantName, ktpNumber, birthDate, view);
                } else {
                    activity.self("p_start_apply_7_success");
                    // With a selection, the event is logged and the name, KTP number and birth
                    // date are submitted before the dialog is closed.
                    activity.submitInfo(applicantName, ktpNumber, birthDate);

                    // 弹窗消失
                    if (activity.productsDialog != null) {
                        activity.productsDialog.dismiss();
                    }
                }
            } else {
                // Modes other than 1 never submit or reload. They log the event only when an id is
                // selected, then close the dialog.
                if (activity.pendingPartnerId != null && activity.pendingPartnerId.length() != 0) {
                    activity.self("p_start_apply_7_success");
                }

                // 弹窗消失
                if (activity.productsDialog != null) {
                    activity.productsDialog.dismiss();
                }
            }
            Logger.d("id = " + activity.pendingPartnerId);
        } else {
            Intent intent = new Intent(activity, CreditFailActivity.class);
            activity.startActivity(intent);
        }
    }
}
