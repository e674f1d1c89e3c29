package sdk.core.engine.internal.task;

import android.content.DialogInterface;

import cn.lorreren.octopus.aspirit.main.OctopusMainActivity;

/** Stand-in for the crawl SDK's loading dialog listener: cancelling the loading asks as back does. */
public class LoadingListener implements DialogInterface.OnCancelListener {
    private final OctopusMainActivity activity;

    public LoadingListener(OctopusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.showWarnDialog();
    }
}
