/*
 * Closes IdentityInformationActivity's exitDialog when it exists and leaves the activity open;
 * unlike ExitClickListener, it records no event and does not finish the screen.
 */
package app.ui.listeners;

import android.view.View;

import com.obrarel.danakita.IdentityInformationActivity;

/**
 * IdentityInformationActivity 的关闭对话框按钮点击监听器
 */
public final class ExitDialogDismissClickListener implements View.OnClickListener {
    public final IdentityInformationActivity activity;

    public ExitDialogDismissClickListener(IdentityInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.exitDialog != null) {
            activity.exitDialog.dismiss();
        }
    }
}
