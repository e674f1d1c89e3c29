/*
 * Handles the reload tap in the products dialog. Below 3 attempts it puts the dialog view into its
 * waiting state and reloads products with the stored identity details; otherwise it opens the
 * credit failure screen.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obrarel.danakita.CreditFailActivity;
import com.obrarel.danakita.IdentityInformationActivity;
import com.obrarel.danakita.R;

/**
 * product 申请按钮点击事件
 */
public final class ApplyWaitClickListener implements View.OnClickListener {
    public final IdentityInformationActivity activity;
    public final View view;
    public final String applicantName;
    public final String ktpNumber;
    public final String birthDate;

    public ApplyWaitClickListener(IdentityInformationActivity activity, View view, String name, String id, String birth) {
        this.activity = activity;
        this.view = view;
        this.applicantName = name;
        this.ktpNumber = id;
        this.birthDate = birth;
    }

    @Override
    public final void onClick(View v) {
        if (activity.count < 3) {
            // The panels are looked up in the dialog view held by the listener, not in the tapped
            // view v. Each one is null-checked, so a layout missing a panel still reloads.
            RelativeLayout wait   = view.findViewById(R.id.wait);
            RelativeLayout refresh   = view.findViewById(R.id.refresh);
            ListView listView   = view.findViewById(R.id.listView);
            // Only the waiting panel is left visible; the refresh panel and the list are removed
            // from the layout.
            if (wait != null) wait.setVisibility(View.VISIBLE);
            if (refresh != null) refresh.setVisibility(View.GONE);
            if (listView != null) listView.setVisibility(View.GONE);
            // loadProducts receives the same view whose panels were just switched.
            activity.loadProducts(applicantName, ktpNumber, birthDate, view);
        } else {
            Intent intent = new Intent(activity, CreditFailActivity.class);
            activity.startActivity(intent);
        }
    }
}
