package sdk.core.engine.internal.task;

import android.os.Handler;

import sdk.core.engine.internal.util.Logger;

import cn.lorreren.octopus.aspirit.main.OctopusMainActivity;

/**
 * Stand-in for the crawl SDK's task session. The tasks run on the SDK's remote server, which
 * can't be had: cancelling one ends the screen's session on the screen's handler.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    OctopusMainActivity activity;
    private Handler handler;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void attach(OctopusMainActivity activity) {
        this.activity = activity;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void cancelTask(int bizIndex) {
        Logger.e("cancelTask " + bizIndex);
        handler.post(activity::onSDKFinish);
    }
}
