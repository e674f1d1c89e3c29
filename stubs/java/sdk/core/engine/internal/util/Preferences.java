package sdk.core.engine.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the crawl SDK's saved values (shared preferences "octopus"). */
public class Preferences {
    private final SharedPreferences preferences;

    public Preferences(Context context) {
        preferences = context.getSharedPreferences("octopus", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
