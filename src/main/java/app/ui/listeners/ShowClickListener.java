/*
 * Click listener that only calls IdentityInformationActivity.show; the clicked view is ignored, so
 * one instance can serve several views.
 */
package app.ui.listeners;

import android.view.View;

import com.obrarel.danakita.IdentityInformationActivity;

/**
 * IdentityInformationActivity 的显示按钮点击监听器
 *
 * 调用 Activity 的 show()
 */
public final class ShowClickListener implements View.OnClickListener {
    public final IdentityInformationActivity activity;

    public ShowClickListener(IdentityInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.show();
    }
}
