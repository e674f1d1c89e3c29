/*
 * Runs four network checks in the background (general availability, ping, DNS and Wi-Fi) and
 * writes each result as a string into the shared AppConfig.map. It then passes that same map to
 * the callback when one was given, and returns true.
 */
package app.device;

import com.blz.mlibrary.util.NetworkUtils;

public final class NetworkStatusTask extends ThreadUtils.Task<Boolean> {
    public final NetworkInfoCallback callback;

    public NetworkStatusTask(NetworkInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground() {
        AppConfig.map.put("available", "" + NetworkUtils.isAvailable());
        AppConfig.map.put("availableByPing", "" + NetworkUtils.isAvailableByPing());
        AppConfig.map.put("availableByDns", "" + NetworkUtils.isAvailableByDns());
        AppConfig.map.put("wifiAvailable", "" + NetworkUtils.isWifiAvailable());

        if (callback != null) {
            callback.onResult(AppConfig.map);
        }
        return true;
    }
}
