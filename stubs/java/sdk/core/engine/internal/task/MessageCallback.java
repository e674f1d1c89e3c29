/*
 * Any message other than MSG_FINISH_LOADING returns false, so Android then passes it to the
 * Handler's own handleMessage.
 */
package sdk.core.engine.internal.task;

import android.os.Handler;
import android.os.Message;

import sdk.core.engine.internal.config.Constants;

import cn.lorreren.octopus.aspirit.main.OctopusMainActivity;

/** Stand-in for the crawl SDK's screen messages: MSG_FINISH_LOADING hides the loading. */
public class MessageCallback implements Handler.Callback {
    private final OctopusMainActivity activity;

    public MessageCallback(OctopusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == Constants.MSG_FINISH_LOADING) {
            activity.setLoadingVisible(false);
            return true;
        }
        return false;
    }
}
