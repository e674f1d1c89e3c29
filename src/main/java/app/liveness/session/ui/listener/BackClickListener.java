package app.liveness.session.ui.listener;

import ai.advance.liveness.sdk.fragment.LivenessFragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * The back button of the liveness screen: the user leaves without a result.
 */
public final class BackClickListener implements View.OnClickListener {
    public final LivenessFragment fragment;
    public final FragmentActivity activity;

    public BackClickListener(LivenessFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Finishes with no result set, so the screen that started it gets RESULT_CANCELED.
        activity.finish();
    }
}
