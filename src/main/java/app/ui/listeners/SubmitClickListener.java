/*
 * Clicking starts MainActivity, then asks SessionManager to finish the screens registered with it,
 * and finally finishes this activity itself; the new home screen is started before anything
 * closes.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.obrarel.danakita.CreditFailActivity;
import com.obrarel.danakita.MainActivity;

import app.analytics.SessionManager;

/**
 * The failed application's only way out: home, closing the application's screens.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final CreditFailActivity activity;

    public SubmitClickListener(CreditFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        SessionManager.getInstance().finishAll();
        activity.finish();
    }
}
