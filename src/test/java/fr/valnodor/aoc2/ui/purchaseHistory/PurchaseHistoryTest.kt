/*
 * Drives the purchase history flow through three handoffs in one test. First the profile screen
 * pushes the purchase history key, and the test reads the activity it asks to start. Next the
 * online orders tab is hosted alone and its load action is called through the React bridge module.
 * Last the history view model pushes order details, and the request left in
 * BaseCoordinatorImpl.activityParams is read. The user is reset, remote config fetched and
 * settings loaded before logging in, so each step runs under a logged-in session that carries a
 * customer id.
 */
package fr.valnodor.aoc2.ui.purchaseHistory

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.Callback
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.ReactNativeInstanceManagerSingleton
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.profile.RNProfileCoordinatorImpl
import fr.valnodor.aoc2.ui.profile.main.RNProfileActivity
import fr.valnodor.aoc2.ui.purchaseHistory.main.RNPurchaseHistoryActivity
import fr.valnodor.aoc2.ui.purchaseHistory.main.RNPurchaseHistoryActivityViewModelImpl
import fr.valnodor.aoc2.ui.purchaseHistory.onlineorder.RNOnlineOrdersFragment
import fr.valnodor.aoc2.ui.purchaseHistory.orderDetails.RNOrderDetailsActivity
import fr.valnodor.aoc2.ui.react.bridge.RNBridgeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The purchase history as the profile hub opens it. Its screen inflates a data-bound layout (out of
 * reach until the app's binding mapper is in), so its online orders tab is hosted in a plain
 * activity, and its routes are driven at its view model.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseHistoryTest {

    @Test
    fun theProfileOpensThePurchaseHistoryWhoseTabLoadsTheOrdersAndOpensOnesDetails() {
        // The same preferences instance is used to reset the user, log in and set the customer id.
        val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
        StandIn.forgetUser(preferences)
        StandIn.startAndFetchRemoteConfig()
        // blockingFirst waits for the first emission, so the English configs are loaded before
        // logIn runs.
        get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst()
        StandIn.logIn(preferences, "layla@example.com", "rose-2026")
        // Written after logIn, so this is the id in the preferences when the orders tab loads.
        preferences.customerId = "c0001"
        val app = RuntimeEnvironment.getApplication()
        // setup() takes the profile through create, start and resume, built from an explicit
        // intent for its own class.
        val profile = Robolectric.buildActivity(RNProfileActivity::class.java, Intent(app, RNProfileActivity::class.java)).setup()

        // Pushed with empty JSON params and no callback; the started activity is read only after
        // StandIn.settle.
        profile.get().activityViewModel.push(RNProfileCoordinatorImpl.PURCHASE_HISTORY_ACTIVITY_KEY, "{}", null)
        StandIn.settle()
        // Only the class of the intent is checked; the purchase history activity itself is never
        // built.
        assertEquals(RNPurchaseHistoryActivity::class.java.name, shadowOf(profile.get()).nextStartedActivity.component!!.className)
        // Paused and stopped so the hosting activity below is the one in front; it is destroyed
        // only after the tab's check.
        profile.pause().stop()

        // The tab in front gets its JS's actions through the bridge.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // commitNow attaches the fragment synchronously, so it is in place before the bridge
        // module is looked up.
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, RNOnlineOrdersFragment.newInstance("{}")).commitNow()
        // The cast fails with a ClassCastException if the module registered under that name is of
        // another type.
        val bridge = ReactNativeInstanceManagerSingleton.getInstance().getReactInstanceManager(app)
                .currentReactContext.getNativeModule("RNBridgeManager") as RNBridgeManager.BridgeModule
        // Set from the bridge callback's first argument.
        var orders: String? = null
        // Asks for the first page: ten orders from index 0.
        bridge.performAction("LOAD_ONLINE_ORDERS", """{"start":0,"count":10}""", Callback { orders = it[0] as String })
        // StandIn.await { orders } is the message argument, so it is evaluated first and orders is
        // read only after it returns; its result is also what a failure prints.
        assertTrue(StandIn.await { orders }, orders!!.contains("SA000101"))
        host.pause().stop().destroy()
        profile.destroy()

        // The view model comes straight from Koin, as the class comment's routes-at-the-view-model
        // approach needs.
        val history = get<RNPurchaseHistoryActivityViewModelImpl>(RNPurchaseHistoryActivityViewModelImpl::class.java)
        history.push(RNPurchaseHistoryCoordinatorImpl.ORDER_DETAILS_KEY, """{"order":{"type":"online","id":"SA000101"}}""", null)
        StandIn.settle()
        // The !! fails the test if no push was posted.
        val request = BaseCoordinatorImpl.activityParams.value!!
        assertEquals(RNOrderDetailsActivity::class.java, request.activity)
        // The params reach the request unchanged, byte for byte.
        assertEquals("""{"order":{"type":"online","id":"SA000101"}}""", request.params)
    }
}
