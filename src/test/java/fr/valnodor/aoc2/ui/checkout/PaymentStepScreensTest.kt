/*
 * Opens each payment-step screen the way the checkout coordinator pushes it. It then drives the
 * screen's view model with the actions and JSON its JS would send, and checks the answer handed
 * back through a React Native Callback. Before each test a CheckoutCustomer is made, the "en"
 * settings configs are loaded and the basket is read; StandIn.rxReset runs after each test. pushed
 * asks the coordinator for a route, reads the activity class and params it published on
 * BaseCoordinatorImpl.activityParams, and starts that activity with Robolectric. answer then waits
 * for the callback's captured string. Amounts come back as JSON doubles and are compared within
 * 0.001.
 */
package fr.valnodor.aoc2.ui.checkout

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Callback
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.checkout.CheckoutCustomer
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.checkout.creditcards.RNCheckoutCreditCardsActivity
import fr.valnodor.aoc2.ui.checkout.giftcards.GiftCardBarCodeScannerActivity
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

/** The payment step's screens, opened on the routes their JS pushes, and driven as their JS would. */
@RunWith(RobolectricTestRunner::class)
class PaymentStepScreensTest {

    /**
     * A getter, so each access looks the coordinator up from Koin again rather than holding one
     * instance for the test's lifetime.
     */
    private val coordinator get() = get<RNCheckoutCoordinatorImpl>(RNCheckoutCoordinatorImpl::class.java)

    /**
     * Keeps the first argument a JS callback is invoked with. An answer that isn't a String fails
     * with a ClassCastException, and a call with no arguments fails on args[0].
     */
    private class Answer : Callback {
        var value: String? = null
        override fun invoke(vararg args: Any?) { value = args[0] as String }
    }

    @Before
    fun customerWithABasket() {
        val customer = CheckoutCustomer()
        // blockingFirst waits for the load's first emission, and assertTrue fails the whole setup
        // if that emission is false. The customer's basket is read only after the configs are
        // loaded.
        assertTrue(get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst())
        customer.basket()
    }

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    fun stop() = StandIn.rxReset()

    /** The screen of the route that the JS pushes, started as BaseActivity.bindCoordinator starts it. */
    private fun pushed(route: String): RNBaseActivity<*> {
        // The route's params are the empty JSON object. activityParams is read only after
        // StandIn.settle, and !! fails the test if no push has set it.
        coordinator.pushReactNativeRoute(route, "{}")
        StandIn.settle()
        val params = BaseCoordinatorImpl.activityParams.value!!
        // The pushed params string travels under BaseActivity.DATA_KEY. setup() takes the activity
        // through create, start and resume before it is returned.
        val intent = Intent(RuntimeEnvironment.getApplication(), params.activity).putExtra(BaseActivity.DATA_KEY, params.params)
        // Needed because casting a Class<*> to a generic Class type can't be checked at runtime.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(params.activity as Class<RNBaseActivity<*>>, intent).setup().get()
    }

    /**
     * Sends one action with its JSON params and blocks until the callback has been given a value,
     * then returns that string. The tests below read it either as basket JSON or as an error
     * message.
     */
    private fun RNBaseActivityViewModel.answer(action: String, params: String): String {
        val answer = Answer()
        performAction(action, params, answer)
        return StandIn.await { answer.value }
    }

    /**
     * Throws if the text isn't a JSON object, so an error string given where a basket is expected
     * fails the test at this parse.
     */
    private fun json(text: String): JsonObject = JsonParser.parseString(text).asJsonObject

    /**
     * Depth-first search for the first ReactRootView. It checks the view itself before its
     * children, in index order, and gives null when none is found; callers turn that into a
     * failure with !!.
     */
    private fun reactRoot(view: View): ReactRootView? = view as? ReactRootView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { reactRoot(group.getChildAt(it)) } }

    @Test
    fun cashOnDeliveryChosenOnThePaymentStepPaysTheBasket() {
        val payment = pushed(RNCheckoutCoordinatorImpl.PAYMENT_METHODS_KEY).activityViewModel!!

        // The ADD action with the CashOnDelivery method; the answer is the basket JSON.
        val basket = json(payment.answer("SET_PAYMENT_INSTRUMENT", """{"action": "ADD", "payment_method_id": "CashOnDelivery"}"""))

        val instrument = basket.getAsJsonArray("payment_instruments")[0].asJsonObject
        assertEquals("CashOnDelivery", instrument.get("payment_method_id").asString)
        // The single instrument covers the whole order, 159 + 25 = 184.
        assertEquals(159.0 + 25, instrument.get("amount").asDouble, 0.001)
    }

    @Test
    fun aNifOfItsFormIsSetOnTheBasketAndANipOrQatarIdOfAnotherFormIsRefused() {
        // Only this test loads the site configuration before the screen opens.
        get<SiteConfigurationRepository>(SiteConfigurationRepository::class.java).loadSiteConfig().blockingFirst()
        val payment = pushed(RNCheckoutCoordinatorImpl.PAYMENT_METHODS_KEY).activityViewModel!!

        // A well-formed NIF answers with the basket, recognised by its basket_id key. The two
        // refusals below are plain strings, so they are only searched for their messages and never
        // parsed.
        assertTrue(json(payment.answer("SET_NIF", """{"c_clientNIF": "123456789", "c_clientNIFType": "NIF"}""")).has("basket_id"))
        val nip = payment.answer("SET_NIP", """{"c_clientNIP": "12-34"}""")
        val qatarId = payment.answer("SET_QATAR_ID", """{"c_qatarPassportId": "2846"}""")
        // Both answers joined form the failure message, so either refusal's text is shown if one
        // check fails.
        assertTrue(nip + qatarId, nip.contains("12-34 is not a valid c_clientNIP") && qatarId.contains("2846 is not a valid c_qatarPassportId"))
    }

    @Test
    fun theSavedCardsRouteShowsTheCardListScreen() {
        val cards = pushed(RNCheckoutCoordinatorImpl.CREDIT_CARDS_KEY)

        // The route must open the card-list activity, and that activity's React root must run the
        // module named here.
        assertTrue(cards is RNCheckoutCreditCardsActivity)
        assertEquals("checkout.paymentMethods.paymentCards", reactRoot(cards.window.decorView)!!.jsModuleName)
    }

    @Test
    fun aGiftCardShortOfTheTotalPaysItsBalance() {
        val form = pushed(RNCheckoutCoordinatorImpl.GIFT_CARD_FORM_KEY).activityViewModel!!

        val basket = json(form.answer("SET_PAYMENT_INSTRUMENT",
                """{"payment_method_id": "GIFT_CERTIFICATE", "gift_certificate_code": "6000100020003000", "c_giftCardPinNo": "1234"}"""))

        // The order total stays 184 while the gift card's instrument is 100, so the card covers
        // only part of the order.
        assertEquals(159.0 + 25, basket.get("order_total").asDouble, 0.001)
        assertEquals(100.0, basket.getAsJsonArray("payment_instruments")[0].asJsonObject.get("amount").asDouble, 0.001)
    }

    @Test
    fun aGiftCardWithAWrongPinIsRefusedWithTheServersReason() {
        val form = pushed(RNCheckoutCoordinatorImpl.GIFT_CARD_FORM_KEY).activityViewModel!!

        val error = form.answer("SET_PAYMENT_INSTRUMENT",
                """{"payment_method_id": "GIFT_CERTIFICATE", "gift_certificate_code": "6000100020003000", "c_giftCardPinNo": "9999"}""")

        // The error string must carry both the server's message and the 400 status.
        assertTrue(error, error.contains("Unknown gift card number or wrong PIN") && error.contains("400"))
    }

    @Test
    fun theGiftCardNumberScannedFromTheFormGoesBackToItsJs() {
        // Camera permission is granted on the application before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val form = pushed(RNCheckoutCoordinatorImpl.GIFT_CARD_FORM_KEY)
        val scanned = Answer()
        // The form's JS asks for the scan route and passes scanned as the callback that should
        // finally receive the code.
        form.activityViewModel!!.push("checkout.paymentMethods.scan", "{}", scanned)
        StandIn.settle()

        val params = BaseCoordinatorImpl.activityParams.value!!
        // The push must carry GIFT_CARD_SCANNER_REQUEST_CODE. The scanner is then started from
        // params.activity with no DATA_KEY extra.
        assertEquals(RNCheckoutCoordinatorImpl.GIFT_CARD_SCANNER_REQUEST_CODE, params.forRequestCode)
        val scanner = Robolectric.buildActivity(GiftCardBarCodeScannerActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), params.activity)).setup().get()
        // Its camera's decoder reads gift cards' codes alone (QR and CODE_39), not a product's EAN.
        val decoder = scanner.findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)!!.barcodeView.decoderFactory.createDecoder(emptyMap<DecodeHintType, Any>())
        // Builds a 400x100 image of text in the given format. Pixel i sits at x = i % width and y
        // = i / width; for width 400, i = 401 is x 1, y 1. A set module becomes 0 (black) and an
        // unset one -1 (opaque white).
        val image = { format: BarcodeFormat, text: String -> MultiFormatWriter().encode(text, format, 400, 100).let { bits ->
            RGBLuminanceSource(bits.width, bits.height, IntArray(bits.width * bits.height) { if (bits[it % bits.width, it / bits.width]) 0 else -1 }) } }
        // The CODE_39 image decodes back to the same text, while the EAN_13 image decodes to
        // nothing.
        assertEquals("6000100020003000", decoder.decode(image(BarcodeFormat.CODE_39, "6000100020003000"))?.text)
        assertEquals(null, decoder.decode(image(BarcodeFormat.EAN_13, "600010002000"))?.text)
        // A decoded result goes straight to the scanner's view model, with no camera involved; the
        // raw bytes and result points are null.
        scanner.activityViewModel!!.barcodeResult(BarcodeResult(Result("6000100020003000", null, null, BarcodeFormat.CODE_39), null))
        StandIn.settle()

        val result = shadowOf(scanner)
        // The scanner must finish with RESULT_OK. Its result intent is then delivered to the form
        // as a returned activity result, and that must reach the scanned callback with the same
        // code.
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(form).receiveResult(Intent(RuntimeEnvironment.getApplication(), GiftCardBarCodeScannerActivity::class.java),
                result.resultCode, result.resultIntent)
        assertEquals("6000100020003000", scanned.value)
    }

    @Test
    fun theSavedAddressChosenOnTheBillingStepBillsTheBasket() {
        val billing = pushed(RNCheckoutCoordinatorImpl.INVOICE_ADDRESSES_KEY).activityViewModel!!

        val basket = json(billing.answer("SET_BILLING_ADDRESS", """{"c_addressid": "Home"}"""))

        // The saved address with id Home fills the basket's billing address.
        assertEquals("1 King Fahd Road", basket.getAsJsonObject("billing_address").get("address1").asString)
    }

    @Test
    fun aSampleTakenOnTheSamplesStepJoinsTheBasketFree() {
        val samples = pushed(RNCheckoutCoordinatorImpl.SAMPLES_KEY).activityViewModel!!

        // ADD_TO_BASKET takes a JSON array of items, here one product id.
        val basket = json(samples.answer("ADD_TO_BASKET", """[{"productId": "S100"}]"""))

        // first throws if S100 is not among the basket's product items.
        val sample = basket.getAsJsonArray("product_items").map { it.asJsonObject }.first { it.get("product_id").asString == "S100" }
        assertEquals(0.0, sample.get("price").asDouble, 0.001)
        // The free sample leaves the total at 184.
        assertEquals(159.0 + 25, basket.get("order_total").asDouble, 0.001)
    }

    @Test
    fun onlyTheSamplesThatTheBasketsTotalReachesAreOffered() {
        val samples = pushed(RNCheckoutCoordinatorImpl.SAMPLES_KEY).activityViewModel!!

        // GET_SAMPLES answers a JSON array, not an object, so it is parsed here without json().
        val offered = JsonParser.parseString(samples.answer("GET_SAMPLES", "{}")).asJsonArray

        assertEquals(listOf("S100"), offered.map { it.asJsonObject.get("product_id").asString })
    }

    @Test
    fun theGiftWrapAndGiftMessageRoutesShowTheirScreensUntilTheirJsPopsThem() {
        // Each route is pushed, checked and popped in turn. The route string is also the expected
        // JS module name and the failure message.
        for (route in listOf(RNCheckoutCoordinatorImpl.GIFT_WRAPS_KEY, RNCheckoutCoordinatorImpl.GIFT_MESSAGE_KEY)) {
            val screen = pushed(route)
            assertEquals(route, reactRoot(screen.window.decorView)!!.jsModuleName)

            // Popping through the view model must leave the screen finishing once StandIn has
            // settled.
            screen.activityViewModel!!.pop()
            StandIn.settle()
            assertTrue(route, screen.isFinishing)
        }
    }
}
