/*
 * Sets up the whole process at startup and logs the attribution callbacks that AppsFlyer sends
 * back. onCreate first runs the Dynatrace callback and leaves early in a ProcessPhoenix restart
 * process. Otherwise it starts AppsFlyer, Batch, Dynatrace and Crashlytics, then Koin, the shared
 * preferences, Restring and the market data in that order, because later steps resolve objects
 * from Koin. When isInTest returns true, SoLoader, Koin and the preference and market steps are
 * skipped, but Restring and ViewPump are still set up. The companion's valnodorApp holds the
 * running instance for static access.
 */
package fr.valnodor.aoc2.app

import android.app.Application

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.batch.android.Batch
import com.batch.android.BatchActivityLifecycleHelper
import com.batch.android.Config
import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.conf.DataCollectionLevel
import com.dynatrace.android.agent.conf.UserPrivacyOptions
import com.dynatrace.android.callback.Callback
import com.facebook.soloader.SoLoader
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.processphoenix.ProcessPhoenix
import com.zentatix.lib.core.TCDebug

import dev.b3nedikt.restring.Restring
import dev.b3nedikt.restring.repository.MemoryStringsRepository
import dev.b3nedikt.reword.RewordInterceptor
import dev.b3nedikt.viewpump.ViewPump

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.di.diModules
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.AppLocaleLocaleProvider
import fr.valnodor.aoc2.utils.DateUtils
import fr.valnodor.aoc2.utils.TokenUtils

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import org.koin.core.logger.Level
import org.koin.java.KoinJavaComponent

/**
 * The class is its own AppsFlyerConversionListener, so initAppsFlyer passes this as the listener.
 */
open class ValnodorApp : Application(), AppsFlyerConversionListener {
    override fun onCreate() {
        Callback.onCreate(this)
        // A ProcessPhoenix restart process returns before any SDK, Koin or static setup, so
        // valnodorApp stays null there; only the Dynatrace callback above runs in every process.
        if (ProcessPhoenix.isPhoenixProcess(applicationContext)) {
            return
        }
        super.onCreate()
        // This is set only after the Phoenix check, so it stays null before onCreate and in a
        // restart process.
        valnodorApp = this
        Aoc2Log.d(TAG, "Valnodor app onCreate")
        initAppsFlyer()
        initBatch()
        initDynatrace()
        initFirebaseCrashlytics()
        if (!isInTest()) {
            SoLoader.init(this, false)
        }
        // display ZentaTix logs
        TCDebug.setDebugLevel(2)
        if (!isInTest()) {
            // Koin must be started before defineUserAuthenticationStatus and the MarketConfig
            // lookup below, because both resolve their objects from GlobalContext.
            GlobalContext.startKoin {
                androidLogger(Level.ERROR) // Display logs
                androidContext(this@ValnodorApp) // Use application context
                modules(
                    diModules
                ) // Declare dependencies for injection
            }
            Aoc2SharedPreferences.init(this@ValnodorApp)
            Aoc2SharedPreferences.dumpSharedPreferencesIfRequired()
            // This runs after Aoc2SharedPreferences.init, so the preferences it reads are already
            // loaded.
            defineUserAuthenticationStatus()
            Restring.init(this@ValnodorApp)
            ViewPump.init(RewordInterceptor)
            Restring.localeProvider = AppLocaleLocaleProvider
            Restring.stringRepository = MemoryStringsRepository()
            // Publish market info to the data layer
            val marketConfig: MarketConfig by KoinJavaComponent.inject(MarketConfig::class.java)
            // The date and hour values are taken once, at process start, and are not refreshed
            // later.
            marketConfig.setData(mapOf(
                "environment" to "production-web1",
                "market" to "SA",
                "date" to DateUtils.getCurrentDateAsString(),
                "hour" to DateUtils.getCurrentTimeAsString()
            ))
        } else {
            // The test branch has no Koin, so only the string rewriting setup is repeated here.
            Restring.init(this@ValnodorApp)
            ViewPump.init(RewordInterceptor)
            Restring.localeProvider = AppLocaleLocaleProvider
            Restring.stringRepository = MemoryStringsRepository()
        }
    }

    private fun initFirebaseCrashlytics() {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCrashlyticsCollectionEnabled(true)
    }

    private fun initBatch() {
        // The Batch API key is read from a string resource, not from code.
        Batch.setConfig(Config(resources.getString(R.string.batch_api_key)))
        // The Batch helper is registered as an activity lifecycle callback for the whole app.
        registerActivityLifecycleCallbacks(BatchActivityLifecycleHelper())
        Batch.Push.setSmallIconResourceId(R.drawable.valnodor)
    }

    private fun initAppsFlyer() {
        val conversionDataListener = this
        // The same instance is passed both as the conversion listener and as the context.
        AppsFlyerLib.getInstance().init(
            "APPSFLYER_DEV_KEY_PLACEHOLDER",
            conversionDataListener,
            this
        )
        AppsFlyerLib.getInstance().setDebugLog(true)
    }

    private fun initDynatrace() {
        Dynatrace.applyUserPrivacyOptions(
            UserPrivacyOptions.builder()
                .withDataCollectionLevel(DataCollectionLevel.USER_BEHAVIOR)
                .withCrashReportingOptedIn(true)
                .build()
        )
    }

    /**
     * A subclass returns true to skip SoLoader, Koin and the preference setup.
     */
    open fun isInTest(): Boolean {
        return false
    }

    /**
     * The user counts as logged in exactly when the stored access token is not a guest token, as
     * judged by TokenUtils.isGuestToken.
     */
    open fun defineUserAuthenticationStatus() {
        val aoc2SharedPreferences: Aoc2SharedPreferences by KoinJavaComponent.inject(Aoc2SharedPreferences::class.java)
        aoc2SharedPreferences.isUserLoggedIn = !TokenUtils.isGuestToken(aoc2SharedPreferences.accessToken)
    }

    /* Apps Flyer*/

    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        // map is used here only for its logging side effect; a null map logs nothing.
        data?.map {
            Aoc2Log.i(TAG, "onConversionAttribute:  ${it.key} = ${it.value}")
        }
    }

    override fun onConversionDataFail(error: String?) {
        Aoc2Log.e(TAG, "error onConversionDataFail :  $error")
    }

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
        data?.map {
            Aoc2Log.d(TAG, "onAppOpenAttribute: ${it.key} = ${it.value}")
        }
    }

    override fun onAttributionFailure(error: String?) {
        Aoc2Log.e(TAG, "error onAttributionFailure :  $error")
    }

    companion object {
        /**
         * JvmStatic lets Java code read valnodorApp through a static accessor.
         */
        @JvmStatic
        var valnodorApp: ValnodorApp? = null
        val TAG: String = "ValnodorApp"
    }
}
