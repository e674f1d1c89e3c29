package sdk.core.engine.internal.task;

import cn.lorreren.octopus.aspirit.main.OctopusMainActivity;

/** Stand-in for the crawl SDK's circle progress: one step every 100 ms up to 100. */
public class ProgressRunnable implements Runnable {
    private final OctopusMainActivity activity;

    public ProgressRunnable(OctopusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (OctopusMainActivity.getProgress(activity) < 100) {
            OctopusMainActivity.incrementProgress(activity);
            activity.setCircleViewProgress(OctopusMainActivity.getProgress(activity));
            activity.uiHandler.postDelayed(this, 100);
        }
    }
}
