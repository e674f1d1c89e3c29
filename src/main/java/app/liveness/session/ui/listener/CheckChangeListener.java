package app.liveness.session.ui.listener;

import ai.advance.liveness.sdk.fragment.LivenessFragment;

import android.widget.CompoundButton;

/**
 * The voice toggle of the liveness screen: turns the action sounds on or off.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final LivenessFragment fragment;

    public CheckChangeListener(LivenessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Reads the fragment's view at the time of the click, so livenessView must exist by then.
        // It affects only sounds played afterwards.
        fragment.livenessView.soundPlayer.setEnabled(isChecked);
    }
}
