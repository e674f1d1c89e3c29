package app.liveness.session;

import ai.advance.liveness.lib.LivenessView;

import android.widget.Toast;

/**
 * Runnable that may show a long test-account toast when NativeBridge.isEnabled() is true. It then
 * always forwards success, code and message to LivenessView.d(view).b.
 */
public class ToastTask implements Runnable {
    public final LivenessView view;
    public final boolean success;
    public final String code;
    public final String message;

    public ToastTask(final LivenessView livenessView, final boolean success, final String code, final String message) {
        super();
        this.view = livenessView;
        this.success = success;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (NativeBridge.isEnabled()) {
            // Toast.makeText needs a thread with a Looper, so this task must run on one.
            Toast.makeText(this.view.getContext(), "This is a test account for development and debugging only!", Toast.LENGTH_LONG).show();
        }
        LivenessView.d(this.view).b(this.success, this.code, this.message);
    }
}
