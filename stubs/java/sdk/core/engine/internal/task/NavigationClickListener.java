package sdk.core.engine.internal.task;

import android.view.View;

import cn.lorreren.octopus.aspirit.main.OctopusMainActivity;

/** Stand-in for the crawl SDK's toolbar navigation listener: asks as back does. */
public class NavigationClickListener implements View.OnClickListener {
    private final OctopusMainActivity activity;

    public NavigationClickListener(OctopusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showWarnDialog();
    }
}
