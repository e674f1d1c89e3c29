/*
 * Click listener for MainActivity's reload view that disables the view, then reloads the bridge
 * web view.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obrarel.danakita.MainActivity;
import com.obrarel.danakita.R;

/**
 * MainActivity 的 Reload 点击监听器
 */
public final class ReloadClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ReloadClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TextView reload = (TextView) activity._$_findCachedViewById(R.id.reload);
        // Disabling first makes repeated taps do nothing while the page reloads; nothing in this
        // listener enables the view again.
        reload.setEnabled(false);
        ((BridgeWebView) activity._$_findCachedViewById(R.id.bridge)).reload();
    }
}
