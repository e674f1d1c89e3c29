package app.ui.listeners;

import android.view.View;

import com.obrarel.danakita.PhysicalControlActivity;

/**
 * The face step's start button: asks for the liveness licence (LivenessStatusObserver goes on).
 */
public final class LivingClickListener implements View.OnClickListener {
    public final PhysicalControlActivity activity;

    public LivingClickListener(PhysicalControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The licence request is all this button does. The next step follows from that request's
        // answer.
        activity.loadVersion();
    }
}
