/*
 * Callback that receives NetworkStatusTask's network check results as a string-keyed map.
 */
package app.device;

import java.util.Map;

public interface NetworkInfoCallback {
    void onResult(Map<String, Object> result);
}
