/*
 * Tests the loyalty screens and an online order's details by starting the real activities with
 * Robolectric, their params passed under DATA_KEY, then calling their view models' push and
 * performAction as their JS would. The setup forgets any user, fetches the remote config, loads
 * the English settings and logs in. Every started controller is recorded and taken through pause,
 * stop and destroy after the test, since the coordinators send their screen requests to whichever
 * screens are alive. Screen changes are read from the intent Robolectric records as started next,
 * and answers for JS come back through a Callback awaited with StandIn.await.
 */
package fr.valnodor.aoc2.ui.profile

import android.content.Intent
import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.data.profile.InternalBrowserData
import fr.valnodor.aoc2.ui.loyaltyPoints.RNLoyaltyPointsActivity
import fr.valnodor.aoc2.ui.loyaltyprogram.main.RNLoyaltyProgramActivity
import fr.valnodor.aoc2.ui.loyaltyprogram.main.conditions.ConditionsWebViewActivity
import fr.valnodor.aoc2.ui.loyaltyprogramWebView.RNLoyaltyProgramWebViewActivity
import fr.valnodor.aoc2.ui.loyaltyprogramgdpr.RNLoyaltyProgramGdprActivity
import fr.valnodor.aoc2.ui.purchaseHistory.orderDetails.RNOrderDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** The loyalty screens and an order's details, started as the app starts them and driven as their JS would, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyAndOrderScreensTest {

    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    @Before
    fun laylaLoggedIn() {
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst()
        // Logging in comes last, after the configuration the screens need is loaded.
        StandIn.logIn(preferences, "layla@example.com", "rose-2026")
    }

    /** The screens started; the coordinators' screen requests go to the screens alive, so each test ends its own. */
    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun endScreens() = started.forEach { it.pause().stop().destroy() }

    /**
     * Takes a ready intent, so a screen can be started from the very intent another screen
     * launched.
     */
    private fun <A : BaseActivity<*>> start(screen: Class<A>, intent: Intent): A =
            Robolectric.buildActivity(screen, intent).setup().also { started += it }.get()

    /**
     * With no params, DATA_KEY is still put on the intent, with a null value.
     */
    private fun <A : BaseActivity<*>> start(screen: Class<A>, params: String? = null): A =
            start(screen, Intent(RuntimeEnvironment.getApplication(), screen).putExtra(BaseActivity.DATA_KEY, params))

    @Test
    fun theLoyaltyProgrammeOpensItsGeneralConditionsPage() {
        val programme = start(RNLoyaltyProgramActivity::class.java)

        // The pushed JSON holds only the url; the null third argument is passed through as it
        // stands.
        programme.activityViewModel.push(AppCoordinatorImpl.INTERNAL_BROWSER_KEY, """{"url":"https://localhost/loyalty/conditions"}""", null)
        StandIn.settle()
        // Robolectric records the intent the programme screen launched; starting from it gives the
        // conditions screen the same extras the app would.
        val intent = shadowOf(programme).nextStartedActivity
        val conditions = start(ConditionsWebViewActivity::class.java, intent)

        // The type generalConditions is not in the pushed JSON, so it was added on the way to the
        // browser screen.
        assertEquals("generalConditions", Gson().fromJson(intent.getStringExtra(BaseActivity.DATA_KEY), InternalBrowserData::class.java).type)
        // The url is handed to the web view unchanged.
        assertEquals("https://localhost/loyalty/conditions", conditions.activityViewModel.urlToLoad.value)
    }

    @Test
    fun theLoyaltyWebContentOpensTheSignUpOfALoggedInCustomer() {
        val content = start(RNLoyaltyProgramWebViewActivity::class.java)

        content.activityViewModel.push(AppCoordinatorImpl.RN_ACCOUNT_GDPR_KEY, "{}", null)
        StandIn.settle()

        // Pushing the GDPR key with an empty JSON object is enough to launch the sign-up screen.
        assertEquals(RNLoyaltyProgramGdprActivity::class.java.name, shadowOf(content).nextStartedActivity.component!!.className)
    }

    @Test
    fun theLoyaltyPointsPageGetsTheCustomersSessionCookie() {
        val points = start(RNLoyaltyPointsActivity::class.java)

        // The bundle's "data" entry is a JSON string that carries the cookie.
        val data = StandIn.await { points.activityViewModel.bundle.value?.getString("data") }
        val cookie = Gson().fromJson(data, Map::class.java)["cookie"] as String
        // The cookie must be dwsid= followed by exactly 36 hex digits or hyphens; the cookie
        // itself is the failure message.
        assertTrue(cookie, Regex("dwsid=[0-9a-f-]{36}").matches(cookie))
    }

    @Test
    fun anOnlineOrdersDetailsAreLoadedForItsJs() {
        val details = start(RNOrderDetailsActivity::class.java, """{"order":{"type":"online","id":"SA000101"}}""")
        var answer: String? = null

        // The callback's first argument is the JSON answer for the JS, kept as a string.
        details.activityViewModel.performAction("STORE_PURCHASE_LOAD_ORDER", """{"orderId":"SA000101"}""", Callback { answer = it[0] as String })

        // The title is read without waiting, so it is set from the order in the intent before the
        // load's answer comes back.
        assertEquals("Order SA000101", details.activityViewModel.toolbarTitle.value)
        assertTrue(StandIn.await { answer }.contains("\"order_no\":\"SA000101\""))
    }
}
