/*
 * Handles the next button on the bank-choice screen. With no product id it either reopens the
 * product picker or, once the activity's count reaches 3, opens the credit-failure screen. With a
 * product id it calls push on the activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.obrarel.danakita.ChooseBankActivity;
import com.obrarel.danakita.CreditFailActivity;

public final class CardNextClickListener implements View.OnClickListener {
    public final ChooseBankActivity activity;

    @Override
    public final void onClick(View view) {
        // An empty id is treated the same as null.
        if (activity.pid == null || activity.pid.length() == 0) {
            if (this.activity.count < 3) {
                this.activity.showProductsDialog();
            } else {
                Intent intent = new Intent(this.activity, CreditFailActivity.class);
                this.activity.startActivity(intent);
            }
        } else {
            this.activity.push();
        }
    }

    public CardNextClickListener(ChooseBankActivity activity) {
        this.activity = activity;
    }
}
