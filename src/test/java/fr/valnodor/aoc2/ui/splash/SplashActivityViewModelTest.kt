/*
 * Runs SplashActivityViewModelImpl, taken from Koin, against StandInServer in three starts: a
 * guest start that loads configuration, a logged-in start that counts offers, and a maintenance
 * start that shows a dialog. Outcomes are read from the view model's LiveData and from
 * Aoc2SharedPreferences. The maintenance test edits the server's data object in place and resets
 * those two properties in a finally block, so its values do not stay in the data after the test.
 */
package fr.valnodor.aoc2.ui.splash

import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import valnodor.standin.StandInServer

/** The splash's view model as SplashActivity gets it from Koin, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityViewModelTest {

    /**
     * Taken from Koin at construction and shared by the three tests.
     */
    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    @Test
    fun theSplashLoadsItsConfigurationThenAcceptsTheMiddleEastCookiesAndLeaves() {
        StandIn.forgetUser(preferences)
        // Started directly, without the remote config fetch the other hubs' tests do first.
        StandInServer.start()
        // Read before onViewReady, so the later check expects exactly one more session.
        val sessions = preferences.userSessionCount
        val viewModel = get<SplashActivityViewModelImpl>(SplashActivityViewModelImpl::class.java)

        viewModel.onViewReady(RuntimeEnvironment.getApplication())
        // Waits until the network state reports every config loaded; the !! fails if that view
        // model is not set.
        StandIn.await { viewModel.networkStateViewModel!!.isAllConfigLoaded.value?.takeIf { it } }

        assertEquals(sessions + 1, preferences.userSessionCount)
        // The offers id is read from the app config the splash stored in the preferences.
        assertEquals("welcome-sa", preferences.appConfig.getValue("ECRM_OFFERS_ID"))
        assertEquals("splashscreen", viewModel.rnScreenName)
        // The bundle's "configs" string is matched as JSON text, so the key and value must be
        // quoted exactly as shown.
        assertTrue(viewModel.bundle.value!!.getString("configs")!!.contains("\"locale\":\"SA\""))
        assertEquals(true, viewModel.enableAppsFlyer.value)
        // Both the apps flyer flag and the finish flag are set on this path.
        assertEquals(true, viewModel.finishActivity.value)
    }

    /** The site configuration has the offers on, so a logged-in start counts the customer's offers. */
    @Test
    fun aLoggedInStartCountsTheCustomersOffers() {
        // Started again by this test, and no user reset comes first, unlike the other two.
        StandInServer.start()
        StandIn.logIn(preferences, "layla@example.com", "rose-2026")
        // Cleared, so no earlier offers fetch date is on record before this start.
        preferences.setFetchOffersDate(null)
        val viewModel = get<SplashActivityViewModelImpl>(SplashActivityViewModelImpl::class.java)

        viewModel.onViewReady(RuntimeEnvironment.getApplication())

        // Waits for an emitted event named setOffersCount; its data, 2, is also what is stored as
        // offersCount.
        assertEquals(2, StandIn.await { viewModel.emitReactEventName.value?.takeIf { it.name == "setOffersCount" } }.data)
        assertEquals(2, preferences.offersCount)
    }

    /** Remote config's maintenance mode: the splash shows its message, and its button closes the app. */
    @Test
    fun inMaintenanceTheSplashShowsTheMessageThenClosesTheApp() {
        StandIn.forgetUser(preferences)
        // start() returns the server; its data JSON is changed in place, with no restart, before
        // the splash starts.
        val maintenance = StandInServer.start().data().getAsJsonObject("remoteConfig").getAsJsonObject("maintenanceMode")
        maintenance.addProperty("isAccessRestricted", true)
        maintenance.addProperty("maintenanceModeMessage", "Back soon")
        try {
            val viewModel = get<SplashActivityViewModelImpl>(SplashActivityViewModelImpl::class.java)
            viewModel.onViewReady(RuntimeEnvironment.getApplication())
            // Waits until a dialog is posted, then expects the maintenance message in it.
            val dialog = StandIn.await { viewModel.dialog.value }
            assertEquals("Back soon", dialog.messageString)

            // The dialog's own payload is passed back, as its positive button would.
            viewModel.onDialogPositive(dialog.payload)
            assertEquals(true, viewModel.killApplication.value)
        } finally {
            maintenance.addProperty("isAccessRestricted", false)
            maintenance.addProperty("maintenanceModeMessage", "")
        }
    }
}
