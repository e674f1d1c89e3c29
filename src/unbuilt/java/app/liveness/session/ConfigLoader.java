/*
 * Fetches remote configuration and sends detection requests through NativeBridge, parsing each
 * native reply into a ResultEntity. A successful config load saves the native trace and sets the
 * shared upload switch LServiceParent.qb, which DetectionReport.handleFrame checks before
 * buffering or dispatching any frame.
 */
package app.liveness.session;

import ai.advance.core.LServiceParent;
import ai.advance.liveness.lib.Detector;
import ai.advance.liveness.lib.http.entity.ResultEntity;

import app.util.JsonUtils;
import app.util.LocaleUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigLoader {

    public static ResultEntity loadConfig() {
        String input = NativeBridge.encodeInput(LocaleUtils.getLocale());
        ResultEntity resultEntity = JsonUtils.parseResponse(input, ResultEntity.class);
        if (resultEntity.success) {
            NativeBridge.saveTrace();
            try {
                // A missing uploadSwitch defaults to true; if data is not a JSON object the switch
                // keeps its previous value.
                LServiceParent.qb = new JSONObject(resultEntity.data).optBoolean("uploadSwitch", true);
            } catch (JSONException ignore) {
            }
        }
        return resultEntity;
    }

    public static ResultEntity refreshConfig() {
        return loadConfig();
    }

    public static ResultEntity sendRequest(String data, int count, int type) {
        ResultEntity entity = null;
        try {
            String request = NativeBridge.processPayload(data, type, count, LocaleUtils.getLocale());
            entity = JsonUtils.parseResponse(request, ResultEntity.class);
            if (entity.success) {
                return entity;
            }
        } catch (Exception ignore) {
        }
        // Successful and failed parses both return the parsed entity; a fresh ResultEntity is
        // returned only when an exception was thrown before entity was assigned.
        return entity == null ? new ResultEntity() : entity;
    }

    public static void runInBackground(Detector.AuthResultCallback callback) {
        new UploadTask(callback).start();
    }

}
