/*
 * Reads and writes key-value settings in one private SharedPreferences file. The file is opened
 * through App.CONTEXT each time a value is needed. Instances hold no state, so every getInstance
 * result sees the same data.
 */
package app.analytics

import android.content.Context
import android.content.SharedPreferences
import com.obrarel.App

/**
 * The app's stored values, in one preferences file.
 */
class SpStore {
    /**
     * App.CONTEXT must be set before the first read or write.
     */
    private val prefs: SharedPreferences
        get() = App.CONTEXT.getSharedPreferences("danakita", Context.MODE_PRIVATE)

    fun getString(key: String, def: String): String = prefs.getString(key, def) ?: def

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)

    /**
     * Booleans are stored as booleans and anything else as its toString. A null is saved as an
     * empty string, so a later getString returns that instead of the default.
     */
    fun put(key: String, value: Any?) {
        if (value is Boolean) prefs.edit().putBoolean(key, value).apply() else putString(key, value?.toString() ?: "")
    }

    companion object {
        fun getInstance(): SpStore = SpStore()
    }
}
