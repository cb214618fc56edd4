/*
 * Asks RNCheckoutCoordinatorImpl for each payment redirect screen, checks the request code it was
 * pushed for, and then drives that screen. The 3-D Secure v1 page is driven through the
 * WebViewClient its view model sets, Klarna through a KlarnaPaymentView, and Sofort through a
 * started RNSofortActivity and the result intent it sets. The @Before fetches remote config, calls
 * StandIn.rxOnTestThread and loads the English settings, so all three tests start from that state.
 * StandIn.rxReset runs after each test.
 */
package fr.valnodor.aoc2.ui.checkout

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.klarna.mobile.sdk.api.payments.KlarnaPaymentView
import fr.valnodor.aoc2.data.checkout.dsp1payment.Dsp1PaymentRedirectionData.RedirectionType
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.checkout.dsp1payment.Dsp1PaymentActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.klarna.KlarnaActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.sofort.RNSofortActivity
import fr.valnodor.aoc2.ui.checkout.sofort.RNSofortActivityViewModelImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The payment screens that the steps screen opens for a result (Klarna, 3-D Secure v1, Sofort),
 * at their view models as Koin gives them (their layouts are data-bound), on the params of the
 * coordinator's push.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentRedirectScreensTest {

    /**
     * A getter, so Koin is asked again on each use.
     */
    private val coordinator get() = get<RNCheckoutCoordinatorImpl>(RNCheckoutCoordinatorImpl::class.java)

    @Before
    fun settings() {
        // The fetch must report "fetched", rxOnTestThread comes next, and the settings load must
        // emit true.
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        StandIn.rxOnTestThread()
        assertTrue(get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst())
    }

    @After
    fun stop() = StandIn.rxReset()

    /** The bank's page sending the browser back to the app's term URL. */
    private fun bankReturns(webView: WebView, url: String): Boolean = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView,
            object : WebResourceRequest {
                // Only the URL varies. The other answers describe a main-frame GET redirect with
                // no gesture and no headers, handed to the client that onViewReady set on the
                // WebView.
                override fun getUrl(): Uri = Uri.parse(url)
                override fun isForMainFrame() = true
                override fun isRedirect() = true
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders(): MutableMap<String, String> = mutableMapOf()
            })

    private fun bankPage(): Pair<Dsp1PaymentActivityViewModelImpl, WebView> {
        // The JSON gives the page's acsURL and pAReq; the push must carry request code 849.
        coordinator.onAttemptingDsp1Authentication("""{"acsURL": "http://localhost/acs/400001", "pAReq": "eJx+abc"}""")
        StandIn.settle()
        val params = BaseCoordinatorImpl.activityParams.value!!
        assertEquals(849, params.forRequestCode)
        val viewModel = get<Dsp1PaymentActivityViewModelImpl>(Dsp1PaymentActivityViewModelImpl::class.java)
        // The WebView is built by hand and given to onViewReady with the pushed params, so its
        // client can be reached through the shadow.
        val webView = WebView(RuntimeEnvironment.getApplication())
        viewModel.onViewReady(webView, params.params!!)
        return viewModel to webView
    }

    @Test
    fun theBanksPaResComesBackFromTheThreeDSecurePage() {
        val (viewModel, webView) = bankPage()

        // True means the client took over the URL; the PaRes query value then becomes
        // redirectionPaResValue with type SUCCESS.
        assertTrue(bankReturns(webView, "http://localhost/dsp1/term/success?PaRes=eJzVWNmyokgQ"))

        val result = viewModel.dsp1PaymentRedirectionData.value!!
        assertEquals(RedirectionType.SUCCESS, result.redirectionType)
        assertEquals("eJzVWNmyokgQ", result.redirectionPaResValue)
    }

    @Test
    fun aKlarnaPaymentThatKlarnaDoesNotApproveIsCancelled() {
        coordinator.onKlarnaScreenRedirectionRequested("klarna-client-token")
        StandIn.settle()
        val params = BaseCoordinatorImpl.activityParams.value!!
        // The push must carry request code 951.
        assertEquals(951, params.forRequestCode)
        val viewModel = get<KlarnaActivityViewModelImpl>(KlarnaActivityViewModelImpl::class.java)
        val paymentView = KlarnaPaymentView(RuntimeEnvironment.getApplication())

        // The view, the string given here and the pushed params set the screen up, and the
        // authorization button must then be enabled.
        viewModel.onViewReady(paymentView, "sephorasa-klarna://", params.params)
        assertEquals(true, viewModel.shouldEnableAuthorizationButton.value)
        // With no approval from Klarna in this test, authorizing leaves the payment being
        // cancelled and no token set.
        viewModel.authorizePayment(paymentView)

        assertEquals(true, viewModel.isKlarnaPaymentBeingCancelled.value)
        assertNull(viewModel.klarnaPaymentToken.value)
    }

    @Test
    fun theSofortPageConfirmedByItsJsGivesTheStepsScreenItsToken() {
        coordinator.onSofortScreenRedirectionRequested("http://localhost/approval/Sofort?token=abc")
        StandIn.settle()
        val params = BaseCoordinatorImpl.activityParams.value!!
        // The push must carry request code 803, and the started screen's bundle holds the URL
        // under "data".
        assertEquals(803, params.forRequestCode)
        val sofort = Robolectric.buildActivity(RNSofortActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), params.activity).putExtra(BaseActivity.DATA_KEY, params.params)).setup().get()
        assertTrue((sofort.activityViewModel as RNSofortActivityViewModelImpl).bundle.value!!.getString("data")!!.contains("/approval/Sofort"))

        // No callback is passed; the outcome is read from the activity's result intent instead.
        sofort.activityViewModel!!.performAction("CONFIRM_SOFORT_PAYMENT", """{"sofortToken": "abc"}""", null)
        StandIn.settle()

        val result = shadowOf(sofort).resultIntent
        // The result is "confirm", and the token "abc" is the sofortToken given to the action.
        assertEquals("confirm", result.getStringExtra("sofortRedirectionResult"))
        assertEquals("abc", result.getStringExtra("sofort_redirection_token"))
    }
}
