package sdk.core.engine.internal.widget;

import android.app.ProgressDialog;
import android.content.Context;

import sdk.core.engine.internal.task.LoadingListener;

/** Stand-in for the crawl SDK's loading dialog: a progress dialog with a message. */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    public void setOnLoadingListener(LoadingListener listener) {
        setOnCancelListener(listener);
    }

    public void showMessage(String message) {
        setMessage(message);
        show();
    }
}
