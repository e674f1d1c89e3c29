/*
 * Background task that starts the device-ID chain by posting an empty body to the date endpoint
 * with a ServerTimeCallback tied to this task; it returns false right after posting.
 */
package app.device;

import app.device.http.HttpClient;

/**
 * Fetch server time task
 */
public final class FetchServerTimeTask extends ThreadUtils.Task<Boolean> {
    public final DeviceIdListener callback;

    public FetchServerTimeTask(DeviceIdListener callback) {
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground() throws Throwable {
        HttpClient.post("", AppConfig.baseUrl + "dps-web/dps/date/getBeiJingDate", new ServerTimeCallback(this));
        return false;
    }
}
