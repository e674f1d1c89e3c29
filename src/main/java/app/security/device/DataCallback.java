/*
 * Callback handed a list of maps keyed by strings.
 */
package app.security.device;

import java.util.List;
import java.util.Map;

public interface  DataCallback {
    void onDataLoaded(List<? extends Map<String, ?>> sources) ;
}
