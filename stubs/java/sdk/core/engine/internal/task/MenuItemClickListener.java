package sdk.core.engine.internal.task;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import cn.lorreren.octopus.aspirit.main.OctopusMainActivity;

/** Stand-in for the crawl SDK's toolbar menu listener: its menu holds no item to handle. */
public class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public MenuItemClickListener(OctopusMainActivity activity) {
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
