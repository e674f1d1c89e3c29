/*
 * Exit button handler for IdentityInformationActivity: it passes an exit event name to self,
 * dismisses exitDialog if it exists, then finishes the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.obrarel.danakita.IdentityInformationActivity;

/**
 * IdentityInformationActivity 的退出按钮点击监听器
 */
public final class ExitClickListener implements View.OnClickListener {
    public final IdentityInformationActivity activity;

    public ExitClickListener(IdentityInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.self("p_start_apply_1_exit");
        if (activity.exitDialog != null) {
            activity.exitDialog.dismiss();
        }
        // The activity finishes even when no exit dialog was ever created.
        activity.finish();
    }
}
