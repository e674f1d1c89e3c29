package app.analytics

import android.content.Context
import com.facebook.appevents.AppEventsLogger

/**
 * Logs the app's events to Facebook app events.
 */
class AnalyticsHelper {
    /**
     * A new logger is built for every event; nothing is kept between calls.
     */
    fun logFacebookEvent(context: Context, event: String) {
        AppEventsLogger.newLogger(context).logEvent(event)
    }

    companion object {
        /**
         * Returns a fresh instance on each call; the helper holds no state, so instances are
         * interchangeable.
         */
        fun getInstance(): AnalyticsHelper = AnalyticsHelper()
    }
}
