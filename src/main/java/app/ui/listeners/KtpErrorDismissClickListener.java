/*
 * Closes the identity screen's KTP error dialog on tap and nothing more. A null dialog makes the
 * tap a no-op, and unlike the retry button it does not request permissions.
 */
package app.ui.listeners;

import android.view.View;

import com.obrarel.danakita.IdentityInformationActivity;

/**
 * 关闭错误弹窗的点击监听器
 */
public final class KtpErrorDismissClickListener implements View.OnClickListener {
    public final IdentityInformationActivity activity;

    public KtpErrorDismissClickListener(IdentityInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // 关闭弹窗
        if (activity.ktpErrorDialog != null) {
            activity.ktpErrorDialog.dismiss();
        }

    }
}
