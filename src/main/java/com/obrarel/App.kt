/*
 * Sets up process-wide state when the app starts: it stores the application context in a companion
 * property, then configures app settings, logging, the liveness SDK for the Indonesia market,
 * Facebook and Adjust tracking, and an activity lifecycle tracker, in that order.
 */
package com.obrarel

import ai.advance.liveness.lib.Market
import android.content.Context
import androidx.multidex.MultiDexApplication
import app.tracking.ActivityLifecycleTracker
import app.tracking.TrackerFilter
import app.device.AppConfig
import app.liveness.session.LivenessSdk
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import kotlin.properties.Delegates

class App : MultiDexApplication() {

    companion object {
        /**
         * Delegates.notNull makes any read of CONTEXT before onCreate assigns it throw
         * IllegalStateException instead of returning null.
         */
        private var contextDelegate = Delegates.notNull<Context>()
        var CONTEXT: Context by contextDelegate

        @JvmStatic
        fun getAppContext(): Context = CONTEXT
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before any SDK is initialised, so code they run that reads CONTEXT or
        // getAppContext finds it set.
        App.CONTEXT = applicationContext

        AppConfig.init(false)
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .tag("##@")
            .build()

        // Logger output passes through TrackerFilter, built from the same format strategy given
        // twice and tagged "##@".
        Logger.addLogAdapter(
            TrackerFilter(
                formatStrategy,
                formatStrategy
            )
        )

        LivenessSdk.init(this, Market.Indonesia)
        LivenessSdk.markReady()

        FacebookSdk.sdkInitialize(this)
        AppEventsLogger.activateApp(this)

        val environment = "production"
        val config    = AdjustConfig(this,         "YOUR_ADJUST_APP_TOKEN", environment)
        Adjust.onCreate(config)

        // Registered last, after every SDK above has been initialised.
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
    }


}
