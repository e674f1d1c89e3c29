package sdk.core.engine.internal.task;

import android.content.DialogInterface;

import cn.lorreren.octopus.aspirit.main.OctopusMainActivity;

/** Stand-in for the crawl SDK's warn dialog confirm button: cancels the task. */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final OctopusMainActivity activity;

    public ConfirmClickListener(OctopusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.forceExit();
    }
}
