/*
 * Click listener that dismisses MainActivity's googleDialog when one exists; because of the null
 * check, a click made before the dialog has been created simply does nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.obrarel.danakita.MainActivity;

/**
 * MainActivity 的对话框关闭按钮点击监听器
 */
public final class DismissClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.googleDialog != null) {
            this.activity.googleDialog.dismiss();
        }
    }
}
