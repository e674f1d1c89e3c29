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
        if (activity.progress < 100) {
            activity.progress++;
            activity.setCircleViewProgress(activity.progress);
            activity.uiHandler.postDelayed(this, 100);
        }
    }
}
