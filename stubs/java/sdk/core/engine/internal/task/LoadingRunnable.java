package sdk.core.engine.internal.task;

import cn.lorreren.octopus.aspirit.main.OctopusMainActivity;

/** Stand-in for the crawl SDK's start of the local crawl's circle: from 0 again. */
public class LoadingRunnable implements Runnable {
    private final OctopusMainActivity activity;

    public LoadingRunnable(OctopusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progress = 0;
        activity.uiHandler.removeCallbacks(activity.progressRunnable);
        activity.uiHandler.post(activity.progressRunnable);
    }
}
