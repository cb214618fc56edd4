/*
 * Checks how app links reach their screens. ExternalDeepLinkActivity either starts
 * DeepLinkActivity with the link or, when a home task id is recorded, forwards the link in a local
 * DEEP_LINK broadcast. The router holds a launch link until HOME_READY arrives and routes later
 * DEEP_LINK broadcasts straight away. The remaining tests take the router's view model from Koin
 * and check which screen it pushes onto BaseCoordinatorImpl.activityParams, with which params, or
 * that it falls back to the home cards state. The static home task id is set through reflection
 * and reset to -1 after each test, and the navigation event is replaced before each test so that
 * no value carries over.
 */
package fr.valnodor.aoc2.ui.deeplink

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.gson.JsonParser
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.coordinator.ActivityParams
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.clickandcollect.main.ClickAndCollectActivity
import fr.valnodor.aoc2.ui.clickandcollect.main.ClickAndCollectActivityViewModelImpl
import fr.valnodor.aoc2.ui.productdetails.productset.ProductSetActivity
import fr.valnodor.aoc2.ui.productslist.ProductsListActivity
import fr.valnodor.aoc2.ui.purchaseHistory.main.RNPurchaseHistoryActivity
import fr.valnodor.aoc2.ui.splash.SplashActivity
import fr.valnodor.aoc2.utils.SingleLiveEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The external link trampoline and the link router. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Reflective handle on BaseActivity's static home task id. setInt and getInt take a null
     * receiver because the field is static. Its value decides whether the trampoline takes the
     * cold path or the warm path.
     */
    private val homeTaskId = BaseActivity::class.java.getDeclaredField("homeTaskID").apply { isAccessible = true }

    @Before
    fun freshNavigationEvent() {
        BaseCoordinatorImpl.activityParams = SingleLiveEvent()
    }

    @After
    fun noHome() = homeTaskId.setInt(null, -1)

    /**
     * Throws if nothing was pushed, which fails the test at that call.
     */
    private fun pushed(): ActivityParams = BaseCoordinatorImpl.activityParams.value!!

    /** With no home the link starts the app at the router; with the home up it is broadcast to it. */
    @Test
    fun anExternalLinkStartsTheRouterColdAndIsBroadcastWarm() {
        val link = "sephorasa://cart"
        // With the home id at -1, the trampoline starts the router and passes it the raw link
        // under DATA_KEY.
        val cold = Robolectric.buildActivity(ExternalDeepLinkActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        StandIn.settle()
        val started = shadowOf(cold).nextStartedActivity
        assertEquals(DeepLinkActivity::class.java.name, started.component!!.className)
        assertEquals(link, started.getStringExtra(BaseActivity.DATA_KEY))

        // Records a home task id, so the next link takes the warm path.
        homeTaskId.setInt(null, 7)
        val broadcast = mutableListOf<String?>()
        // Registered before the warm launch, so the link the trampoline forwards is recorded here.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcast.add(intent.getStringExtra("key:deepLinkToBroadcast"))
            }
        }, IntentFilter("DEEP_LINK"))
        val warm = Robolectric.buildActivity(ExternalDeepLinkActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        assertEquals(listOf(link), broadcast)
        // The trampoline finishes itself once the link has been forwarded.
        assertTrue(warm.isFinishing)
    }

    /** The launch link goes through the splash and opens its screen on HOME_READY; a later link on DEEP_LINK. */
    @Test
    fun aLinkOpensItsScreenOnceTheHomeIsReadyAndALaterOneAtOnce() {
        // The user is logged in before the router starts.
        StandIn.logIn(get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java), "layla@example.com", "rose-2026")
        val router = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(app, DeepLinkActivity::class.java)
                .putExtra(BaseActivity.DATA_KEY, "sephorasa://cartSteps/deliveryAddress/storeLocator/map")).setup().get()
        StandIn.settle()
        // The router starts the splash first and keeps the link until the home is ready.
        assertEquals(SplashActivity::class.java.name, shadowOf(router).nextStartedActivity.component!!.className)

        // HOME_READY releases the held link.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("HOME_READY"))
        StandIn.settle()
        val clickAndCollect = shadowOf(router).nextStartedActivity
        assertEquals(ClickAndCollectActivity::class.java.name, clickAndCollect.component!!.className)
        // read as the click and collect screen and its view model read it
        val params = clickAndCollect.getStringExtra(BaseActivity.DATA_KEY)
        // The link's path storeLocator/map becomes the storeType store_map in the screen's JSON
        // params.
        assertEquals("store_map", JsonParser().parse(params).asJsonObject["storeType"].asString)
        val clickAndCollectModel = get<ClickAndCollectActivityViewModelImpl>(ClickAndCollectActivityViewModelImpl::class.java)
        clickAndCollectModel.onViewReady(app, null as PlacesClient?, params)
        // A screen opened from a link is not treated as launched from the checkout.
        assertEquals(false, clickAndCollectModel.launchParamsReady.value!!.isLaunchedFromCheckout)

        // Once the home is up, a DEEP_LINK broadcast opens its screen without another HOME_READY.
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                Intent("DEEP_LINK").putExtra("key:deepLinkToBroadcast", "sephorasa://account/purchases"))
        StandIn.settle()
        assertEquals(RNPurchaseHistoryActivity::class.java.name, shadowOf(router).nextStartedActivity.component!!.className)
    }

    /** A link broadcast to the router carries no query value of the link before it. */
    @Test
    fun aLinkKeepsNoQueryValueOfTheLinkBeforeIt() {
        // The router is built with no launch link, so only the broadcasts below feed it.
        Robolectric.buildActivity(DeepLinkActivity::class.java).setup()
        val broadcast = { link: String ->
            LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("DEEP_LINK").putExtra("key:deepLinkToBroadcast", link))
            StandIn.settle()
        }
        broadcast("sephorasa://pdp?sku=S45")
        assertEquals(ProductSetActivity::class.java, pushed().activity)
        // Same host without a sku: if the earlier sku were kept, a product set would open again;
        // the test expects the home cards state.
        broadcast("sephorasa://pdp")
        assertEquals(AppCoordinatorImpl.HOME_CARDS_KEY, BaseCoordinatorImpl.stateHistory.last())
    }

    /** The router as Koin gives it, with the link it was started with, once the home is ready. */
    private fun route(link: String): DeepLinkActivityViewModelImpl {
        val viewModel = get<DeepLinkActivityViewModelImpl>(DeepLinkActivityViewModelImpl::class.java)
        viewModel.onViewReady(link)
        // Any Activity is enough for homeScreenIsReady here; the call releases the link given to
        // onViewReady.
        viewModel.homeScreenIsReady(Robolectric.buildActivity(Activity::class.java).get())
        StandIn.settle()
        return viewModel
    }

    @Test
    fun aPdpLinkWhoseSkuIsNotNumericOpensAProductSet() {
        // S45 is not all digits, so the product set screen opens and gets the sku itself as its
        // params.
        route("sephorasa://pdp?sku=S45")
        assertEquals(ProductSetActivity::class.java, pushed().activity)
        assertEquals("S45", pushed().params)
    }

    @Test
    fun aPlpLinkPassesItsFiltersAsRefinements() {
        // Each filter_ query key becomes a refinement named without that prefix, so
        // filter_brand=dior gives brand dior; sort does not appear in the params.
        route("sephorasa://plp?id=c12&name=Lips&filter_brand=dior&sort=new")
        assertEquals(ProductsListActivity::class.java, pushed().activity)
        assertEquals("{\"productParentInfo\":{\"id\":\"c12\",\"parentName\":\"Lips\",\"refinements\":{\"brand\":\"dior\"}}," +
                "\"activityAffinity\":\"Shop\"}", pushed().params)
    }

    @Test
    fun anUnknownHostOrALinkWithoutOneGoesHome() {
        // An unknown host falls back to the home cards state.
        route("sephorasa://nowhere/at/all")
        assertEquals(AppCoordinatorImpl.HOME_CARDS_KEY, BaseCoordinatorImpl.stateHistory.last())
        // The history is cleared, so the next assert can pass only through the second route.
        BaseCoordinatorImpl.stateHistory.clear()
        // An opaque link with no host also goes home.
        route("sephorasa:nowhere")
        assertEquals(AppCoordinatorImpl.HOME_CARDS_KEY, BaseCoordinatorImpl.stateHistory.last())
    }
}
