/*
 * Update dialog button: it passes the update's link and version name to the main activity's
 * openLinkOrMarket, which decides what to open.
 */
package app.ui.listeners;

import android.view.View;

import com.obrarel.danakita.MainActivity;
import com.obrarel.danakita.bean.UpdateData;

/**
 * 更新弹窗点击事件
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final UpdateData updateData;

    public UpdateClickListener(MainActivity activity, UpdateData updateData) {
        this.activity = activity;
        this.updateData = updateData;
    }

    @Override
    public final void onClick(View v) {
        activity.openLinkOrMarket(updateData.getLink(), updateData.getVersionName());
    }
}
