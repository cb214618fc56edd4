/*
 * Opens the checkout's steps screen through ShopCoordinatorImpl and drives its view model with the
 * actions its JS sends, checking the baskets, orders and refusals it answers. Setup loads the
 * settings and site configs and gives a new CheckoutCustomer's basket the STANDARD shipping method
 * and the Home address. payWithANewCard then adds a card through the card form screen. Placing an
 * order reaches further screens, each driven by hand: a 3-D Secure v1 bank page in
 * Dsp1PaymentActivity, a PayPal approval, and the Torrarel payment SDK's sheet. Tests that expect
 * a paid order set StandInServer.paying to true, and teardown sets it back to false, so otherwise
 * payments are refused.
 */
package fr.valnodor.aoc2.ui.checkout

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.torrarel.paymentsdk.R
import com.torrarel.paymentsdk.api.ApiHelper
import com.torrarel.paymentsdk.constants.SDKEnvironment
import com.torrarel.paymentsdk.constants.SDKLocale
import com.torrarel.paymentsdk.models.SDKConfigurations
import com.torrarel.paymentsdk.ui.main.SDKChoiceBankDialog
import com.torrarel.paymentsdk.ui.main.SDKMainFragment
import com.torrarel.paymentsdk.ui.main.SDKWebViewModal
import com.facebook.react.bridge.Callback
import com.google.gson.JsonParser
import fr.valnodor.aoc2.data.checkout.CheckoutCustomer
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.network.checkout.paymentmethods.PaymentMethodsServiceCall
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.ShippingAddressesServiceCall
import fr.valnodor.aoc2.data.network.checkout.shippingmethods.ShippingMethodsServiceCall
import fr.valnodor.aoc2.data.networkenvironment.BaseEnvironmentConf
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.checkout.creditcards.RNCheckoutCreditCardFormActivity
import fr.valnodor.aoc2.ui.checkout.dsp1payment.Dsp1PaymentActivity
import fr.valnodor.aoc2.ui.checkout.main.RNMainCheckoutActivity
import fr.valnodor.aoc2.ui.checkout.main.RNMainCheckoutActivityViewModelImpl
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl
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
import valnodor.standin.StandInServer
import java.net.HttpURLConnection
import java.net.URL

/** The checkout's steps screen, opened as the product page opens it and driven as its JS would. */
@RunWith(RobolectricTestRunner::class)
class RNMainCheckoutActivityTest {

    /**
     * Set in setup and used by the tests for its basketId, its preferences and fresh basket()
     * reads.
     */
    private lateinit var customer: CheckoutCustomer

    /** Calls the JS callback's way in and keeps what it is answered. */
    private class Answer : Callback {
        var value: String? = null
        override fun invoke(vararg args: Any?) { value = args[0] as String }
    }

    @Before
    fun customerWithABasketToDeliverHome() {
        customer = CheckoutCustomer()
        assertTrue(get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst())
        get<SiteConfigurationRepository>(SiteConfigurationRepository::class.java).loadSiteConfig().blockingFirst()
        // Each blockingFirst waits for the call's first emission, so the shipping method and the
        // address are both on the basket before any test starts.
        get<ShippingMethodsServiceCall>(ShippingMethodsServiceCall::class.java).setShippingMethods(customer.basketId, "STANDARD").blockingFirst()
        get<ShippingAddressesServiceCall>(ShippingAddressesServiceCall::class.java).setShippingAddresses(customer.basketId, "Home").blockingFirst()
        customer.basket()
    }

    /** The card that the card form's JS adds to the basket (the form keeps it on the device), its security code still to give. */
    private fun payWithANewCard(number: String = "4111111111111111") {
        // This only pushes the form's route; started builds the screen from that push.
        get<RNCheckoutCoordinatorImpl>(RNCheckoutCoordinatorImpl::class.java).goToCreditCardForm()
        val added = Answer()
        // The number is interpolated into the JSON, so each test chooses the card while the
        // expiry, security code and billing address stay fixed.
        started(RNCheckoutCreditCardFormActivity::class.java).activityViewModel!!.performAction("ADD_PAYMENT_INSTRUMENT",
            """{"isPermanentCard": false, "data": {"payment_method_id": "CREDIT_CARD", "payment_card": {"number": "$number",
            "expiration_month": 12, "expiration_year": 2030, "security_code": "123"}, "billing_address": {"first_name": "Test",
            "last_name": "Customer", "address1": "1 King Fahd Road", "city": "Riyadh", "country_code": "SA"}}}""", added)
        // Waits only for an answer to arrive, without checking it. basket() afterwards reads the
        // basket the card was added to.
        StandIn.await { added.value }
        customer.basket()
    }

    @After
    fun stop() {
        StandIn.rxReset()
        // Sets the flag back to false so a test that made the server pay can't make later tests
        // pay too.
        StandInServer.paying = false
    }

    /** The screen of the coordinator's last push, started as BaseActivity starts it. */
    private fun <T : Activity> started(type: Class<T>): T {
        // Settles before reading activityParams. The intent names params.activity, but Robolectric
        // instantiates type, so callers pass the class they expect the push to have opened.
        StandIn.settle()
        val params = BaseCoordinatorImpl.activityParams.value!!
        val intent = Intent(RuntimeEnvironment.getApplication(), params.activity).putExtra(BaseActivity.DATA_KEY, params.params)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun checkoutScreen(): RNBaseActivity<*> {
        // Pushes the steps screen with empty JSON params and starts it as RNMainCheckoutActivity.
        get<ShopCoordinatorImpl>(ShopCoordinatorImpl::class.java).goToRNMainCheckoutScreen("{}")
        return started(RNMainCheckoutActivity::class.java)
    }

    @Test
    fun theCheckedBasketsCardPaymentIsRefusedByDefaultAndTheBasketComesBack() {
        val checkout = checkoutScreen().activityViewModel!!
        StandIn.settle()
        payWithANewCard()

        val checked = Answer()
        checkout.performAction("CHECK_BASKET", "{}", checked)
        // CHECK_BASKET answers the basket JSON, whose total here is 184.
        assertEquals(184.0, JsonParser.parseString(StandIn.await { checked.value }).asJsonObject.get("order_total").asDouble, 0.001)

        val placed = Answer()
        // PLACE_ORDER carries the card's security code. With paying left false, the answer is a
        // refusal string that includes the 400 status.
        checkout.performAction("PLACE_ORDER", "{\"securityCode\": \"123\"}", placed)
        val refusal = StandIn.await { placed.value }
        assertTrue(refusal, refusal.contains("The payment was refused") && refusal.contains("400"))
        // After the refusal, reading the basket again gives the same basket id, so the customer
        // keeps the basket.
        assertEquals(customer.basketId, customer.basket().basketId)
    }

    @Test
    fun aNewCustomerOpensTheStepsStraightFromTheBasketWithTheMarketsDefaultDelivery() {
        // Another new customer, who has chosen no delivery method.
        CheckoutCustomer()
        val checkout = checkoutScreen().activityViewModel!!
        StandIn.settle()

        val checked = Answer()
        checkout.performAction("CHECK_BASKET", "{}", checked)
        val basket = JsonParser.parseString(StandIn.await { checked.value }).asJsonObject
        // The first shipment's method id and the total are compared as one pair, so a failure
        // shows both values.
        assertEquals("STANDARD" to 184.0, basket.getAsJsonArray("shipments")[0].asJsonObject.getAsJsonObject("shipping_method")
                .get("id").asString to basket.get("order_total").asDouble)
    }

    @Test
    fun aGiftWrapAddedOnTheStepsWrapsTheOrderInTheMarketsBoxAndRemovedComesOff() {
        val checkout = checkoutScreen().activityViewModel!!
        StandIn.settle()

        val added = Answer()
        // The same action adds or removes the wrap according to its action field. Once added, the
        // total goes from 184 to 199 and the first shipment names GW-BOX-GOLD.
        checkout.performAction("CHECKOUT_TOGGLE_GIFT_WRAP", "{\"action\": \"add\"}", added)
        val wrapped = JsonParser.parseString(StandIn.await { added.value }).asJsonObject
        assertEquals("GW-BOX-GOLD" to 199.0, wrapped.getAsJsonArray("shipments")[0].asJsonObject.get("c_giftWrapProductId").asString to wrapped.get("order_total").asDouble)
        val removed = Answer()
        checkout.performAction("CHECKOUT_TOGGLE_GIFT_WRAP", "{\"action\": \"remove\"}", removed)
        // Removing the wrap brings the total back to 184.
        assertEquals(184.0, JsonParser.parseString(StandIn.await { removed.value }).asJsonObject.get("order_total").asDouble, 0.001)
    }

    @Test
    fun aCardEnrolledIn3DSecureV1GoesToItsBanksPageWhichRefusesByDefault() {
        val screen = checkoutScreen()
        StandIn.settle()
        payWithANewCard("4000010000000001")
        val placed = Answer()
        screen.activityViewModel!!.performAction("PLACE_ORDER", "{\"securityCode\": \"123\"}", placed)
        // Waits until the coordinator has pushed with request code 849. That push's params are the
        // JSON whose acsURL and pAReq fields are read below, and the bank screen is started from
        // the same push.
        StandIn.await { BaseCoordinatorImpl.activityParams.value?.takeIf { it.forRequestCode == 849 } }
        val pares = JsonParser.parseString(BaseCoordinatorImpl.activityParams.value!!.params).asJsonObject
        val bankPage = started(Dsp1PaymentActivity::class.java)

        // The bank's page, posted to as the page's web view posts the PaReq, sends it back to the app's term URL.
        val bank = URL(pares.get("acsURL").asString).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header can be handed to the web view's
        // client. Setting doOutput makes the request a POST.
        bank.instanceFollowRedirects = false
        bank.doOutput = true
        // A form-encoded body with the PaReq from the push, the customer's term URL and MD=1.
        bank.outputStream.use { it.write("PaReq=${pares.get("pAReq").asString}&TermUrl=${customer.preferences.dspParesTermUrl}&MD=1".toByteArray()) }
        val webView = bankPage.findViewById<WebView>(R.id.dsp1_web_view)
        // Hands the redirect to the web view's client as a main-frame GET, as the web view would
        // on following it. The bank screen's result, read next, comes from this call.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(bank.getHeaderField("Location"))
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): MutableMap<String, String> = mutableMapOf()
        })
        // The bank screen's result code and intent are delivered to the steps screen as its
        // activity result, which lets the pending PLACE_ORDER answer.
        shadowOf(screen).receiveResult(Intent(screen, Dsp1PaymentActivity::class.java), shadowOf(bankPage).resultCode, shadowOf(bankPage).resultIntent)

        val refusal = StandIn.await { placed.value }
        // R here is the payment SDK's, so the refusal must contain its form_recovery_error string
        // as read from the screen's resources.
        assertTrue(refusal, refusal.contains(screen.getString(R.string.form_recovery_error)))
    }

    @Test
    fun aCardEnrolledIn3DSecure2IsAuthenticatedThroughCardinalAndPaidWhenTheTestPays() {
        StandInServer.paying = true
        val checkout = checkoutScreen().activityViewModel!!
        StandIn.settle()
        payWithANewCard("4000020000000000")

        val placed = Answer()
        checkout.performAction("PLACE_ORDER", "{\"securityCode\": \"123\"}", placed)

        val order = JsonParser.parseString(StandIn.await { placed.value }).asJsonObject
        // The whole order is the failure message. The ?. turns a missing payment_status into a
        // mismatch instead of a NullPointerException.
        assertEquals(order.toString(), "paid", order.get("payment_status")?.asString)
    }

    @Test
    fun aPaypalApprovalIsRefusedByDefault() {
        // Cast to the implementation because onPaypalPaymentConfirmed is called on it below.
        val checkout = checkoutScreen().activityViewModel as RNMainCheckoutActivityViewModelImpl
        StandIn.settle()
        // The PayPal instrument is added through the service call rather than through a screen,
        // and the basket is read again afterwards.
        get<PaymentMethodsServiceCall>(PaymentMethodsServiceCall::class.java).addPaymentInstrument(customer.basketId, "PayPal").blockingFirst()
        customer.basket()
        val placed = Answer()
        checkout.performAction("PLACE_ORDER", "{}", placed)
        // The first PLACE_ORDER answers JSON whose first payment instrument carries the PayPal
        // redirect URL.
        val paypal = JsonParser.parseString(StandIn.await { placed.value }).asJsonObject.getAsJsonArray("payment_instruments")[0].asJsonObject

        // The PayPal page's approval, as its screen's result gives it.
        checkout.onPaypalPaymentConfirmed(paypal.get("c_redirectUrl").asString.substringAfter("token="))
        val approved = Answer()
        checkout.performAction("APPROVE_THIRD_PARTY_PAYMENT_METHOD", "{}", approved)

        val refusal = StandIn.await { approved.value }
        assertTrue(refusal, refusal.contains("The payment was refused"))
    }

    /** The payment SDK's sheet that PLACE_TORRAREL_ORDER opens on the checked basket (its endpoints on this build's stand-in), and the JS's answer to come. */
    private fun torrarelSheet(): Pair<SDKMainFragment, Answer> {
        val screen = checkoutScreen()
        val checkout = screen.activityViewModel!!
        StandIn.settle()
        // Picasso's singleton can be set only once per process; runCatching ignores the exception
        // when an earlier test has already set it.
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(RuntimeEnvironment.getApplication()).build()) }
        val checked = Answer()
        checkout.performAction("CHECK_BASKET", "{}", checked)
        // The basket is checked, and its answer awaited, before the SDK order is placed.
        StandIn.await { checked.value }

        val placed = Answer()
        checkout.performAction("PLACE_TORRAREL_ORDER", "{}", placed)
        // Waits until the screen's fragment manager holds the SDK's main fragment under its TAG.
        // The cast assumes the steps screen is a FragmentActivity.
        val sheet = StandIn.await { (screen as FragmentActivity).supportFragmentManager.findFragmentByTag(SDKMainFragment.TAG) as SDKMainFragment? }
        StandIn.settle()
        // Sets up the SDK again after the sheet opens, with SAR, English, an amount of 184 and the
        // sandbox environment. Its context's resources replace the localhost prefix in each string
        // with BaseEnvironmentConf.gatewayHost, so the SDK's endpoint strings point at that host.
        ApiHelper.setup(SDKConfigurations("SAR", SDKLocale.EN, 184.0, null, null, SDKEnvironment.SANDBOX, "NRBR_PR_SANDBOX_TOKEN_PLACEHOLDER"),
            object : ContextWrapper(RuntimeEnvironment.getApplication()) {
                @Suppress("DEPRECATION")
                private val resources = object : Resources(baseContext.assets, baseContext.resources.displayMetrics, baseContext.resources.configuration) {
                    override fun getString(id: Int): String = super.getString(id).replace("http://localhost:8089/", BaseEnvironmentConf.gatewayHost)
                }
                override fun getResources(): Resources = resources
            })
        // Returns the sheet together with the callback that will receive PLACE_TORRAREL_ORDER's
        // answer once the sheet's payment ends.
        return sheet to placed
    }

    /** The customer on the payment's page, which the sheet's web view loads, then closing it. */
    private fun visitThePaymentsPage(sheet: SDKMainFragment) {
        // The payment page is the child fragment tagged WEB_VIEW_MODAL, and its view is the
        // WebView itself.
        val page = StandIn.await { sheet.childFragmentManager.findFragmentByTag("WEB_VIEW_MODAL") as SDKWebViewModal? }
        StandIn.settle()
        val url = shadowOf(page.requireView() as WebView).lastLoadedUrl
        // Fetches the URL the web view last loaded and requires a 200 answer, with the URL as the
        // failure message. The page is then dismissed.
        assertEquals(url, 200, (URL(url).openConnection() as HttpURLConnection).responseCode)
        page.dismiss()
    }

    @Test
    fun aCardTypedInThePaymentSdksSheetPaysTheTorrarelOrder() {
        StandInServer.paying = true
        val (sheet, placed) = torrarelSheet()

        val view = sheet.requireView()
        val methods = view.findViewById<LinearLayout>(R.id.main_fragment_pay_methods)!!
        // The sheet must list three payment methods. This test picks index 0, the card form; the
        // GarantiPay test picks 1 and the iDeal test picks 2.
        assertEquals(3, methods.childCount)
        methods.getChildAt(0).performClick()
        view.findViewById<EditText>(R.id.card_form_item_input_card_number)!!.setText("4111111111111111")
        view.findViewById<EditText>(R.id.card_form_item_input_card_expiry_date)!!.setText("1230")
        view.findViewById<EditText>(R.id.card_form_item_input_card_cvv)!!.setText("123")
        // Settles after the card fields are typed and before pay is clicked.
        StandIn.settle()
        view.findViewById<android.view.View>(R.id.main_fragment_btn_pay)!!.performClick()

        val order = JsonParser.parseString(StandIn.await { placed.value }).asJsonObject
        assertEquals("paid", order.get("payment_status").asString)
    }

    @Test
    fun aGarantiPayPaymentShowsItsPageInTheSdksWebViewAndIsRefusedByDefault() {
        val (sheet, placed) = torrarelSheet()
        val view = sheet.requireView()
        view.findViewById<LinearLayout>(R.id.main_fragment_pay_methods)!!.getChildAt(1).performClick()
        StandIn.settle()
        view.findViewById<android.view.View>(R.id.main_fragment_btn_pay)!!.performClick()

        visitThePaymentsPage(sheet)

        val refusal = JsonParser.parseString(StandIn.await { placed.value }).asJsonObject
        // The refusal is JSON with an error key, and its basket is still the customer's.
        assertTrue(refusal.toString(), refusal.has("error"))
        assertEquals(customer.basketId, refusal.getAsJsonObject("basket").get("basket_id").asString)
    }

    @Test
    fun anIdealPaymentWithItsBankIsPaidOnItsPageWhenTheTestPays() {
        StandInServer.paying = true
        val (sheet, placed) = torrarelSheet()
        val view = sheet.requireView()
        view.findViewById<LinearLayout>(R.id.main_fragment_pay_methods)!!.getChildAt(2).performClick()
        StandIn.settle()
        // Choosing this method opens the bank list as the child fragment tagged BANK_CHOICE.
        val banks = StandIn.await { sheet.childFragmentManager.findFragmentByTag("BANK_CHOICE") as SDKChoiceBankDialog? }
        StandIn.settle()
        val list = banks.requireView().findViewById<RecyclerView>(R.id.rv_bank_list)!!
        // measure and layout give the RecyclerView a 1000x1000 box so it creates its rows; without
        // them, getChildAt(1) would find no row.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(1).performClick()
        StandIn.settle()
        // Confirms the chosen bank before the sheet's pay button is clicked.
        banks.requireView().findViewById<android.view.View>(R.id.btn_confirm_choice)!!.performClick()
        StandIn.settle()
        view.findViewById<android.view.View>(R.id.main_fragment_btn_pay)!!.performClick()

        visitThePaymentsPage(sheet)

        val order = JsonParser.parseString(StandIn.await { placed.value }).asJsonObject
        assertEquals(order.toString(), "paid", order.get("payment_status")?.asString)
    }
}
