package app.liveness.session;

import ai.advance.liveness.lib.LivenessView;

/**
 * Runnable that calls db on LivenessView.d(view) for the given view.
 */
public class ViewStartTask implements Runnable {
    public final LivenessView view;

    public ViewStartTask(final LivenessView livenessView) {
        super();
        this.view = livenessView;
    }

    @Override
    public void run() {
        LivenessView.d(this.view).db();
    }
}
