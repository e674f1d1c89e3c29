/*
 * Builds an event whose event name is fixed as "exception", with the caller's tag stored under
 * "message" in data; create() turns that data into event JSON through the inherited b.
 */
package app.event;

import ai.advance.event.GuardianEvents;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ExceptionEvent extends GuardianEvents {

    @Deprecated
    @Override
    public JSONObject b(JSONObject jsonObject) {
        return super.b(jsonObject);
    }

    public JSONObject data;

    public ExceptionEvent(Context context, BizType type, String bizToken, String tag) {
        super(context, type, bizToken, "exception");
        data = new JSONObject();
        try {
            data.put("message", tag);
        } catch (JSONException e) {
        }
    }

    public JSONObject create() {
        return b(data);
    }

}
