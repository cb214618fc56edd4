package fr.valnodor.aoc2.standin

import android.os.Looper
import android.util.Base64
import fr.valnodor.aoc2.data.network.remoteconfig.RemoteConfigCallback
import fr.valnodor.aoc2.data.network.remoteconfig.RemoteConfigSingleton
import fr.valnodor.aoc2.servicecalls.BasicAuthCredentials
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf
import valnodor.standin.StandInServer

/** Test side of the backend stand-in: starts it, and runs the app's remote config fetch against it. */
object StandIn {

    /** Starts the stand-in and fetches the remote config through it; the callback's outcome. */
    fun startAndFetchRemoteConfig(): String {
        StandInServer.start()
        var outcome: String? = null
        RemoteConfigSingleton.instance.fetchRemoteConfig(object : RemoteConfigCallback {
            override fun onRemoteConfigFetched() { outcome = "fetched" }
            override fun onMaintenanceModeOn(maintenanceModeMessage: String?) { outcome = "maintenance" }
            override fun onRemoteConfigFailed(e: Exception) { outcome = "failed: $e" }
        }, KoinJavaComponent.get(MarketConfig::class.java))
        return await { outcome }
    }

    /**
     * The preferences outlive a test (CorePreferences keeps the first app's), so a test that needs
     * a Saudi guest without token says so.
     */
    fun forgetUser(preferences: Aoc2SharedPreferences) {
        // The sub-market is static too and only an AE start sets it: a test of another market
        // leaves it behind for the Saudi app started here.
        MarketConfig::class.java.getDeclaredField("subMarket").apply { isAccessible = true }.set(null, null)
        preferences.clearAuthenticatedUser()
        preferences.accessToken = null
        preferences.setJwtToken(null)
        BasicAuthCredentials.instance.authCredentials = null
    }

    /** A logged-in user whose token is still to be had with these credentials, as after a login. */
    fun logIn(preferences: Aoc2SharedPreferences, email: String, password: String) {
        // A guest token refresh still running from the set-up (or an earlier test) would store
        // the guest over this user: let the app's requests stop first.
        StandInServer.awaitQuiet(300)
        forgetUser(preferences)
        preferences.setUserLoggedIn(true)
        BasicAuthCredentials.instance.authCredentials = "Basic " + Base64.encodeToString("$email:$password".toByteArray(), Base64.NO_WRAP)
    }

    /** Runs the app's background and main-thread Rx work on the test thread, until [rxReset]. */
    fun rxOnTestThread() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    /** Delivers what the app posted to the main thread. */
    fun settle() = shadowOf(Looper.getMainLooper()).idle()

    fun rxReset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** Runs the main looper until the value is there (20 s at most). */
    fun <T> await(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("Nothing came within 20 s")
    }
}
