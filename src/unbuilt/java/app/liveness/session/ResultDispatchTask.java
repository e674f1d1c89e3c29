package app.liveness.session;

import ai.advance.liveness.lib.LivenessView;
import ai.advance.liveness.lib.ErrorType;
import ai.advance.liveness.lib.http.entity.ResultEntity;

/**
 * Runnable that reports a server ResultEntity to the ResultCallback. It first passes
 * entity.success to LivenessView.a(view).j, then calls onSuccess with ResultHolder's token, or
 * onFailure.
 */
public class ResultDispatchTask implements Runnable {
    public final ResultPostTask parent;
    public final ResultEntity entity;

    public ResultDispatchTask(final ResultPostTask resultPostTask, final ResultEntity resultEntity) {
        super();
        this.parent = resultPostTask;
        this.entity = resultEntity;
    }

    @Override
    public void run() {
        LivenessView.a(this.parent.view).j(this.entity.success);
        if (this.entity.success) {
            parent.callback.onSuccess(this.entity, ResultHolder.getToken());
        } else {
            // A "NO_RESPONSE" code is recorded in ResultHolder as CHECKING_BAD_NETWORK with a
            // network message before onFailure, so getErrorCode and getErrorMessage return these.
            if ("NO_RESPONSE".equals(this.entity.code)) {
                ResultHolder.setErrorType(ErrorType.CHECKING_BAD_NETWORK);
                ResultHolder.setMessage("Please check network");
            }
            parent.callback.onFailure(this.entity);
        }
    }
}
