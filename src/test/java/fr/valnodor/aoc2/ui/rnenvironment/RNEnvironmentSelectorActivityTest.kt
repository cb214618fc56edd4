/*
 * Checks the environment selector's reset path. It plants state in the app preferences and in the
 * separate MySharedPreferencesTC file, then pushes an environment choice to the activity's view
 * model. Afterwards it reads both stores, the next started activity and the finishing flag.
 */
package fr.valnodor.aoc2.ui.rnenvironment

import com.facebook.react.bridge.Callback
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RNEnvironmentSelectorActivityTest {

    /** The selector's JS picks an environment with "clear": the preferences and consent go, the app starts again. */
    @Test
    fun choosingAnEnvironmentClearsThePreferencesAndStartsTheSplash() {
        val app = RuntimeEnvironment.getApplication()
        val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
        // Set false first, so the later isFirstTime check shows that the push reset it.
        preferences.setFirstTimeLaunch(false)
        // commit writes synchronously, so the key is stored before the activity starts; mode 0 is
        // MODE_PRIVATE.
        app.getSharedPreferences("MySharedPreferencesTC", 0).edit().putBoolean("TC_PRIVACY_CONSENT_SAVED", true).commit()
        val activity = Robolectric.buildActivity(RNEnvironmentSelectorActivity::class.java).setup().get()

        // The callback is empty because only side effects are checked; the payload's environment
        // value is what networkConfigName must hold afterwards.
        activity.activityViewModel.push("environment", "{\"clear\": true, \"environment\": \"staging\", \"market\": \"SA\", \"date\": \"2026-12-17\", \"hour\": \"10:30\"}", Callback { })
        StandIn.settle()

        // The first-launch flag is back to true, so the next start behaves as a first launch.
        assertTrue(preferences.isFirstTime)
        assertEquals("staging", preferences.networkConfigName)
        // The consent key is checked by presence, not by value, so even a false stored there would
        // fail.
        assertFalse(app.getSharedPreferences("MySharedPreferencesTC", 0).contains("TC_PRIVACY_CONSENT_SAVED"))
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The selector finishes itself after starting the splash.
        assertTrue(activity.isFinishing)
    }
}
