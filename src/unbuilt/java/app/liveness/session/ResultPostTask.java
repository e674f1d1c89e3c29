package app.liveness.session;

import ai.advance.liveness.lib.LivenessView;
import ai.advance.liveness.lib.http.entity.ResultEntity;

import app.liveness.session.callback.ResultCallback;

/**
 * Runnable that gets a ResultEntity from LivenessView.a(view).Xb(). It dispatches that entity as a
 * ResultDispatchTask posted through LivenessView.c(view).
 */
public class ResultPostTask implements Runnable {
    public final ResultCallback callback;
    public final LivenessView view;

    public ResultPostTask(final LivenessView livenessView, final ResultCallback resultCallback) {
        super();
        this.view = livenessView;
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        final ResultEntity entity = LivenessView.a(this.view).Xb();
        // Xb has already run by this point, so its work happens even when this check blocks
        // dispatch.
        if (LivenessView.b(this.view) && this.callback != null) {
            LivenessView.c(this.view).post(new ResultDispatchTask(this, entity));
        }
    }
}
