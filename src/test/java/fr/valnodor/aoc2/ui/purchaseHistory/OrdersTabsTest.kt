/*
 * Tests the two purchase-history tabs through their view models from Koin, with no activity,
 * calling performAction as their JS would. The setup forgets any user, fetches the config, loads
 * the English settings, logs in and sets customer id c0001. Both actions are started before either
 * answer is awaited, then each callback's JSON string is checked for a known order or ticket.
 */
package fr.valnodor.aoc2.ui.purchaseHistory

import com.facebook.react.bridge.Callback
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.purchaseHistory.instoreorder.InstoreOrdersFragmentViewModelImpl
import fr.valnodor.aoc2.ui.purchaseHistory.onlineorder.RNOnlineOrdersFragmentViewModelImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** The purchase history's two tabs, at their view models as Koin gives them, driven as their JS would against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class OrdersTabsTest {

    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    @Before
    fun laylaLoggedIn() {
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst()
        StandIn.logIn(preferences, "layla@example.com", "rose-2026")
        // Set after logging in, so the online orders are loaded for customer c0001.
        preferences.customerId = "c0001"
    }

    @Test
    fun theCustomersOnlineAndInStoreOrdersAreLoadedForTheirJs() {
        val online = get<RNOnlineOrdersFragmentViewModelImpl>(RNOnlineOrdersFragmentViewModelImpl::class.java)
        val instore = get<InstoreOrdersFragmentViewModelImpl>(InstoreOrdersFragmentViewModelImpl::class.java)
        var orders: String? = null
        var purchases: String? = null

        // Asks for the first page of up to 10 orders, starting at 0.
        online.performAction(RNOnlineOrdersFragmentViewModelImpl.LOAD_ONLINE_ORDERS, """{"start":0,"count":10}""", Callback { orders = it[0] as String })
        instore.performAction(InstoreOrdersFragmentViewModelImpl.LOAD_INSTORE_ORDERS, """{"customerCode":"7001000100"}""", Callback { purchases = it[0] as String })

        // The awaited answer doubles as the failure message, and orders is non-null by the time !!
        // reads it.
        assertTrue(StandIn.await { orders }, orders!!.contains("SA000101"))
        assertTrue(StandIn.await { purchases }, purchases!!.contains("\"TicketNumber\":\"T-4471\""))
    }
}
