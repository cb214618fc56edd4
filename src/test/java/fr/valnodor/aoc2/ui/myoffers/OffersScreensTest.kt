/*
 * Drives the offers screens against StandIn the way the app reaches them. A profile screen is
 * started, its view model pushes the offers key, and the intent the profile then starts is used to
 * build the offers screen. Tests read the offers JSON from the view model's bundle and call push
 * and performAction as the screens' JS would. Answers arrive through Callback lambdas and are
 * waited for with StandIn.await. Every activity built through start is recorded so @After can take
 * it down, and @Before forgets any user and loads the English configs.
 */
package fr.valnodor.aoc2.ui.myoffers

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.facebook.react.bridge.Callback
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.basket.BasketRepository
import fr.valnodor.aoc2.data.brands.local.LocalBrand
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.account.login.RNLoginActivity
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.myoffers.details.RNOfferDetailsActivity
import fr.valnodor.aoc2.ui.myoffers.main.RNMyOffersActivity
import fr.valnodor.aoc2.ui.myoffers.preferedbrand.PreferredBrandActivity
import fr.valnodor.aoc2.ui.myoffers.preferedbrand.PreferredBrandActivityViewModelImpl
import fr.valnodor.aoc2.ui.profile.RNProfileCoordinatorImpl
import fr.valnodor.aoc2.ui.profile.main.RNProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.compat.ViewModelCompat
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.IOException

/** The offers screens, opened as the profile hub and the offers' JS open them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class OffersScreensTest {

    /**
     * Taken from Koin, so what a test writes here, such as customerId or the preferred brand, is
     * what the screens it starts read.
     */
    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
    private val started = mutableListOf<ActivityController<*>>()

    /**
     * The remote config must report fetched, and blockingFirst waits for the first emission of the
     * English settings, before any screen starts.
     */
    @Before
    fun configs() {
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst()
    }

    /**
     * Takes each recorded controller back down through pause, stop and destroy, in the order the
     * screens were started.
     */
    @After
    fun endScreens() = started.forEach { it.pause().stop().destroy() }

    private fun logIn(email: String, password: String, customerId: String) {
        StandIn.logIn(preferences, email, password)
        preferences.customerId = customerId
    }

    /**
     * setup() takes the screen through create, start and resume; the controller is recorded before
     * get(), so endScreens also closes screens of a test that fails later.
     */
    private fun <A : BaseActivity<*>> start(screen: Class<A>, intent: Intent): A =
            Robolectric.buildActivity(screen, intent).setup().also { started += it }.get()

    private fun <A : BaseActivity<*>> start(screen: Class<A>, params: String? = null): A =
            start(screen, Intent(RuntimeEnvironment.getApplication(), screen).putExtra(BaseActivity.DATA_KEY, params))

    /** The offers as the profile hub opens them. */
    private fun offersFromTheProfile(): RNMyOffersActivity {
        val profile = start(RNProfileActivity::class.java)
        profile.activityViewModel.push(RNProfileCoordinatorImpl.MY_OFFERS_ACTIVITY_KEY, "{}", null)
        StandIn.settle()
        // The profile's next started intent is the one its push built, so the offers screen gets
        // the class and params the app would give it.
        return start(RNMyOffersActivity::class.java, shadowOf(profile).nextStartedActivity)
    }

    /**
     * Waits until the offers' bundle carries its data string and returns that JSON.
     */
    private fun offersData(offers: RNMyOffersActivity) = StandIn.await { offers.activityViewModel.bundle.value?.getString("data") }

    @Test
    fun theProfileOpensTheCustomersOffersWithTheBeautyDeals() {
        logIn("layla@example.com", "rose-2026", "c0001")

        val data = offersData(offersFromTheProfile())

        // The data is the failure message, so a miss prints the whole offers JSON.
        assertTrue(data, data.contains("\"id\":\"OF-BIRTHDAY\"") && data.contains("\"id\":\"OF-AZUR\""))
        assertTrue(data, data.contains("\"preferredBrandId\":\"maison-azur\"") && data.contains("\"name\":\"Beauty deals\""))
    }

    @Test
    fun aGuestSeesTheCampaignOffersAndIsAskedToLogInByThem() {
        val offers = offersFromTheProfile()

        assertTrue(offersData(offers).contains("\"id\":\"OF-WELCOME\""))
        // With no customer logged in, the login key alone, without params or callback, starts the
        // login screen.
        offers.activityViewModel.push(RNMyOffersCoordinatorImpl.LOGIN_ACTIVITY_KEY, null, null)
        StandIn.settle()
        assertEquals(RNLoginActivity::class.java.name, shadowOf(offers).nextStartedActivity.component!!.className)
    }

    @Test
    fun anOffersDetailsOpenFromTheOffersAndApplyItsCodeToTheBasket() {
        logIn("layla@example.com", "rose-2026", "c0001")
        val offers = offersFromTheProfile()
        offers.activityViewModel.push(RNMyOffersCoordinatorImpl.My_OFFER_DETAILS, """{"offer":{"title":"10% off your first order"}}""", null)
        StandIn.settle()
        val details = start(RNOfferDetailsActivity::class.java, shadowOf(offers).nextStartedActivity)

        // The code is set through the details screen's action and then awaited on the repository's
        // remote basket, whose first coupon item must carry it.
        details.activityViewModel.performAction("SET_CODE_PROMO", """{"code":"WELCOME10"}""", null)

        val basket = get<BasketRepository>(BasketRepository::class.java)
        assertEquals("WELCOME10", StandIn.await { basket.remoteBasket?.coupon_items?.firstOrNull()?.code })
    }

    @Test
    fun aWelcomeGiftIsAppliedToTheBasketOfTheCustomerItWasGivenToOnly() {
        logIn("nour@example.com", "musk-2026", "c0003")
        val offers = offersFromTheProfile()
        assertTrue(offersData(offers).contains("\"welcomeGiftID\":\"WG-MUSK-MINI\""))
        var own: String? = null
        var other: String? = null

        // Each Callback keeps its first argument; a gift code that belongs to the customer logged
        // in is answered with an empty JSON object.
        offers.activityViewModel.performAction("SET_WELCOME_GIFT_CODE_PROMO", """{"code":"WG-MUSK-MINI"}""", Callback { own = it[0] as String })
        assertEquals("{}", StandIn.await { own })
        offers.activityViewModel.performAction("SET_WELCOME_GIFT_CODE_PROMO", """{"code":"WG-ROSE-MINI"}""", Callback { other = it[0] as String })
        // The message argument is evaluated first, so the await has set other before other!! is
        // read; another customer's gift code is answered with code 400.
        assertTrue(StandIn.await { other }, other!!.contains("\"code\":\"400\""))
    }

    @Test
    fun thePreferredBrandChosenReloadsTheOffersWithIt() {
        logIn("omar@example.com", "amber-2026", "c0002")
        val offers = offersFromTheProfile()
        offersData(offers)
        var reloaded: String? = null

        // This callback is answered only after the result delivered below, with the reloaded
        // offers.
        offers.activityViewModel.push("account.offers.preferred.brand", null, Callback { reloaded = it[0] as String })
        StandIn.settle()
        val request = shadowOf(offers).nextStartedActivity
        assertEquals(PreferredBrandActivity::class.java.name, request.component!!.className)
        val brands = get<PreferredBrandActivityViewModelImpl>(PreferredBrandActivityViewModelImpl::class.java)
        // The brand screen itself is not built; its Koin view model is fed the request's params
        // and driven through loading, choice and update directly.
        brands.onViewReady(null, request.getStringExtra(BaseActivity.DATA_KEY))
        brands.getBrands()
        // Items whose data is not a LocalBrand are skipped; the brand is picked by its id once the
        // list has loaded.
        val valnodor = StandIn.await { brands.brandItemsList.value?.map { it.data }?.filterIsInstance<LocalBrand>()?.firstOrNull { it.id == "valnodor" } }
        brands.onBrandClicked(valnodor)
        brands.updatePreferredBrand()
        StandIn.await { brands.isUpdatePreferredBrandSuccess.value }
        // Answers the offers' request with RESULT_OK as the brand screen would on finishing, which
        // sets off the reload.
        shadowOf(offers).receiveResult(request, Activity.RESULT_OK, Intent())

        assertTrue(StandIn.await { reloaded }, reloaded!!.contains("\"preferredBrandId\":\"valnodor\""))
        assertEquals("valnodor", preferences.preferredBrand)
    }

    @Test
    fun aBrandListOrChoiceThatFailsIsToldInADialogOfItsOwn() {
        val screen = start(PreferredBrandActivity::class.java, "{\"isBasketOffers\": false}")
        // The screen's own view model instance, so the dialogs it shows belong to this activity.
        val brands = ViewModelCompat.getViewModel(screen, PreferredBrandActivityViewModelImpl::class.java)
        // Shown first so that each error dialog after it can be checked for its neutral button.
        brands.showNoNetworkDialog(BaseCoordinatorImpl.NoNetworkDialogType.RETRY_OR_GO_TO_WEB_SITE)
        StandIn.settle()

        // The brand-list failure and the brand-update failure run in turn, each checked against
        // the latest dialog shown.
        for (failure in listOf({ brands.onErrorAllBrands(IOException("offline")) }, { brands.onUpdatePreferredBrandError(IOException("offline")) })) {
            failure()
            StandIn.settle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(screen.getString(R.string.technical_error), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            // Nothing of the no-network dialog before it: its web site button would open the site.
            assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).visibility)
        }
    }
}
