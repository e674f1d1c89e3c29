package app.liveness.session;

import ai.advance.liveness.lib.LivenessView;

/**
 * Runnable that calls e on LivenessView.d(view) for its view.
 */
public class ViewStopTask implements Runnable {
    public final LivenessView view;

    public ViewStopTask(final LivenessView livenessView) {
        super();
        this.view = livenessView;
    }

    @Override
    public void run() {
        LivenessView.d(this.view).e();
    }
}
