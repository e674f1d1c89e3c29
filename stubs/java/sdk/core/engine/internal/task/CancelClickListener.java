package sdk.core.engine.internal.task;

import android.content.DialogInterface;

import cn.lorreren.octopus.aspirit.main.OctopusMainActivity;

/** Stand-in for the crawl SDK's warn dialog cancel button: the task goes on, the dialog closes. */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(OctopusMainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
