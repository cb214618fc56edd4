package fr.valnodor.aoc2.data.checkout

import android.content.ContextWrapper
import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import com.torrarel.paymentsdk.api.ApiHelper
import com.torrarel.paymentsdk.constants.SDKEnvironment
import com.torrarel.paymentsdk.constants.SDKLocale
import com.torrarel.paymentsdk.models.SDKConfigurations
import com.torrarel.paymentsdk.models.SDKOperationResult
import com.torrarel.paymentsdk.models.SDKResponse
import com.torrarel.paymentsdk.models.privateClasses.CreditCardToken
import fr.valnodor.aoc2.data.basket.BasketRepository
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.basket.remote.PaRes
import fr.valnodor.aoc2.data.basket.remote.PaymentCard
import fr.valnodor.aoc2.data.basket.remote.ProductToAddToBasketData
import fr.valnodor.aoc2.data.checkout.dsp1payment.Dsp1PaymentRedirectionData
import fr.valnodor.aoc2.data.checkout.paymentmethods.RNUserCreditCardsData
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.network.basket.BasketServiceCall
import fr.valnodor.aoc2.data.network.checkout.paymentmethods.PaymentMethodsServiceCall
import fr.valnodor.aoc2.data.network.checkout.shippingmethods.ShippingMethodsServiceCall
import fr.valnodor.aoc2.data.network.order.OrderServiceCall
import fr.valnodor.aoc2.data.networkenvironment.BaseEnvironmentConf
import fr.valnodor.aoc2.data.order.DspErrorType
import fr.valnodor.aoc2.data.order.OrderRepository
import fr.valnodor.aoc2.data.order.remote.Order
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.ui.checkout.paymentmethods.RNPaymentMethodsRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import valnodor.standin.StandInServer
import java.lang.ref.WeakReference

/** Orders placed from a customer's basket (159 SAR) and their payments, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class OrderStandInTest {

    private lateinit var customer: CheckoutCustomer
    /**
     * Read through customer on every access, so it names the basket of the customer created in the
     * current test's setup.
     */
    private val basketId get() = customer.basketId
    /**
     * Lazy, so Koin is asked for the repository on first use inside a test, after setup has run.
     */
    private val orders by lazy { get<OrderRepository>(OrderRepository::class.java) }
    private val payments by lazy { get<PaymentMethodsServiceCall>(PaymentMethodsServiceCall::class.java) }
    /**
     * Outcomes of placement in arrival order: an Order on success, the Throwable on error, or the
     * DspErrorType on a generic error. place() returns its first element.
     */
    private val placed = mutableListOf<Any>()
    /**
     * Only the three outcome callbacks record anything. The "any", DSP1 launch and DSP1 error
     * callbacks are empty, so a flow ending in one of those leaves placed empty and gives place()
     * nothing to return.
     */
    private val placement = object : OrderRepository.BasketOrderAndUpdatePaymentInstrumentCallback {
        override fun onPlaceBasketOrderAndUpdatePaymentInstrumentSuccess(order: Order) { placed += order }
        override fun onPlaceBasketOrderAndUpdatePaymentInstrumentError(e: Throwable?) { placed += e!! }
        override fun onPlaceBasketOrderGenericError(paresInvalidReasonCodeError: DspErrorType) { placed += paresInvalidReasonCodeError }
        override fun onPlaceBasketOrderAndUpdatePaymentInstrumentAny() {}
        override fun onPlaceBasketOrderAttemptingToLaunchDsp1(lastRecordedBasketPaResBeforeConversion: PaRes) {}
        override fun onDsp1TransactionError(redirectionType: Dsp1PaymentRedirectionData.RedirectionType) {}
    }

    @Before
    fun customerWithABasketToDeliverHome() {
        // Replaced before every test, so basketId follows the new customer.
        customer = CheckoutCustomer()
        // The settings and site config that the splash loads (3-D Secure on).
        get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst()
        get<SiteConfigurationRepository>(SiteConfigurationRepository::class.java).loadSiteConfig().blockingFirst()
        val shipping = get<ShippingMethodsServiceCall>(ShippingMethodsServiceCall::class.java)
        // blockingFirst makes each setup call finish before the next one starts, so the shipping
        // method and address are on the basket before any test places an order.
        shipping.setShippingMethods(basketId, "STANDARD").blockingFirst()
        get<fr.valnodor.aoc2.data.network.checkout.shippingaddresses.ShippingAddressesServiceCall>(
                fr.valnodor.aoc2.data.network.checkout.shippingaddresses.ShippingAddressesServiceCall::class.java).setShippingAddresses(basketId, "Home").blockingFirst()
    }

    @After
    fun stop() {
        // Restores the Rx state and clears the paying flag, so the next test does not inherit what
        // this one changed.
        StandIn.rxReset()
        StandInServer.paying = false
    }

    /**
     * Returns Any. Callers cast the result to Order when placement should succeed and to
     * HttpException when it should be refused, so an unexpected outcome fails as a
     * ClassCastException.
     */
    private fun place(securityCode: String?): Any {
        // Reads the current basket before placing, after whatever the test has added to it.
        customer.basket()
        // The basket view model's copy, as the steps screen's basket sync leaves it.
        get<BasketViewModelImpl>(BasketViewModelImpl::class.java).onBasketSynchronized()
        // The activity reference is empty and the last two arguments are an empty list and null.
        // The outcome arrives through placement.
        orders.placeBasketCreditCardOrderAndUpdatePaymentInstrument(placement, basketId, securityCode, WeakReference<AppCompatActivity>(null), emptyList(), null)
        // Blocks until the first callback has written to placed, then returns that outcome.
        return StandIn.await { placed.firstOrNull() }
    }

    @Test
    fun aCardAddedAtCheckoutPaysTheOrderOnceItsSecurityCodeIsGiven() {
        // This test expects a paid order, so it sets the flag before adding the card; stop()
        // clears it.
        StandInServer.paying = true
        var added: RNUserCreditCardsData? = null
        // Adds the card from card() to the basket as CREDIT_CARD. Only the success callback
        // records, so a failure leaves added null.
        get<RNPaymentMethodsRepository>(RNPaymentMethodsRepository::class.java).addUserCreditCard(object : RNPaymentMethodsRepository.AddUserCreditCardCallback {
            override fun onAddUserCreditCardSuccessful(rnUserCreditCardsData: RNUserCreditCardsData) { added = rnUserCreditCardsData }
            override fun onAddUserCreditCardFailed(rnError: RnError) {}
            override fun onAnyAddUserCreditCard() {}
        }, basketId, customer.customerId, emptyList(), "CREDIT_CARD", card("4111111111111111"), false, null)
        // The card must show as a Visa on the basket's first payment instrument before the order
        // is placed.
        assertEquals("Visa", StandIn.await { added }.remoteBasket!!.paymentInstruments!![0].payment_card!!.card_type)

        // The security code goes with the placement, because card() sets only the number and
        // expiry.
        val order = place("123") as Order

        // The order number must be SA followed by exactly six digits; the number itself is the
        // failure message.
        assertTrue(order.orderNo!!, Regex("SA\\d{6}").matches(order.orderNo!!))
        // 184.0 is the 159 SAR basket plus 25 of standard shipping, the same 25 the coupon test
        // adds to 143.1.
        assertEquals(listOf("new", "paid", 184.0), listOf(order.status, order.paymentStatus, order.orderTotal))
    }

    @Test
    fun aPaypalOrderIsPaidOnceTheCustomerApprovesItAndFailsWhenTheyCancel() {
        StandInServer.paying = true
        // With PayPal as the basket's payment, place(null) succeeds without any security code.
        payments.addPaymentInstrument(basketId, "PayPal").blockingFirst()
        val order = place(null) as Order
        // single() also checks that exactly one instrument is on the order. Its id and redirect
        // URL feed the confirmation below.
        val paypal = order.paymentInstruments!!.single()
        // A PayPal order is in status created after placement, unlike the card order's new.
        assertEquals("created", order.status)
        val outcomes = mutableListOf<Order>()
        val confirm = object : OrderRepository.ConfirmPaypalOrderCallback {
            override fun onConfirmPaypalOrderSuccess(order: Order) { outcomes += order }
            override fun onConfirmPaypalOrderError(e: Throwable?) {}
            override fun onConfirmPaypalOrderAny() {}
        }

        // The PayPal token is everything after the first "token=" in the instrument's redirect
        // URL.
        orders.confirmPaypalOrder(confirm, order.orderNo!!, paypal.paymentInstrumentId!!, paypal.redirectUrl!!.substringAfter("token="))

        // Only the success callback records, so an error leaves outcomes empty.
        assertEquals("paid", StandIn.await { outcomes.firstOrNull() }.paymentStatus)
    }

    @Test
    fun cancellingThePaypalApprovalFailsTheOrderAndGivesTheBasketBack() {
        // The paying flag stays off in this test.
        payments.addPaymentInstrument(basketId, "PayPal").blockingFirst()
        val order = place(null) as Order
        var cancelled: Order? = null
        // Cancels using the order number and the id of the order's only payment instrument.
        orders.cancelPaypalOrder(object : OrderRepository.CancelPaypalOrderCallback {
            override fun onCancelPaypalOrderSuccess(order: Order) { cancelled = order }
            override fun onCancelPaypalOrderError(e: Throwable?) {}
            override fun onCancelPaypalOrderAny() {}
        }, order.orderNo!!, order.paymentInstruments!!.single().paymentInstrumentId!!)

        assertEquals("failed", StandIn.await { cancelled }.status)
        // Reads the customer's baskets straight from the basket service; single() checks that
        // there is exactly one.
        val basket = get<BasketServiceCall>(BasketServiceCall::class.java).getBasket(customer.customerId).blockingFirst().baskets!!.single()
        // The basket is back under the same id, with its two products in their original order.
        assertEquals(basketId to listOf("P1000", "P4000"), basket.basketId to basket.productItems!!.map { it.productId })
    }

    @Test
    fun aCardTokenizedByTheTorrarelSdkPaysTheOrderThatTheSdksValidationConfirms() {
        StandInServer.paying = true
        ApiHelper.setup(SDKConfigurations("SAR", SDKLocale.EN, 184.0, null, null, SDKEnvironment.SANDBOX, "NRBR_PR_SANDBOX_TOKEN_PLACEHOLDER"), standInContext())
        // createCardToken suspends, so runBlocking waits here for the token.
        val token = runBlocking { ApiHelper.createCardToken(CreditCardToken("4111111111111111", "Test", "12", "2030", "123", "visa", "one_time")) }
        // The tokenization answer must carry the Visa scheme and result code 900000.
        assertEquals("Visa" to "900000", token.bin_scheme_name to token.result?.code)
        // An SDKResponse for RequestOrderData that carries the token, 184.0 SAR and the card
        // scheme, with save_payment_information false.
        val response = SDKResponse(SDKOperationResult.RequestOrderData, token.token, 184.0, "SAR", token.bin_scheme_name, null, false)
        // Adds the card instrument built from the response, with the response's amount and save
        // flag.
        payments.addPaymentInstrument(basketId, "CREDIT_CARD", PaymentCard(response), response.amount, response.save_payment_information, null).blockingFirst()
        // The order is placed directly through OrderServiceCall without DSP authentication; the
        // validation sequence below then runs on it.
        val order = get<OrderServiceCall>(OrderServiceCall::class.java).placeBasketOrderWithoutDspAuth(basketId).blockingFirst()
        var successful: Boolean? = null

        // Runs the repository's validation for this order with method "card". Success reports the
        // order and whether the order succeeded.
        orders.performTorraRelPaymentValidationSequence(object : OrderRepository.TorraRelPatchSequenceCallback {
            override fun onConfirmTorrarelPatchSuccess(order: Order, orderIsSuccessful: Boolean) { successful = orderIsSuccessful }
            override fun onConfirmTorrarelPatchError(e: Throwable) {}
        }, order, "card")

        // Waits for the success callback; an error leaves successful null.
        assertTrue(StandIn.await { successful })
        // The payment is also checked from the SDK side: retrieving the order through ApiHelper
        // must give status paid.
        assertEquals("paid", runBlocking { ApiHelper.retrieveOrder(order.orderNo!!) }.status)
    }

    @Test
    fun anOrderIsRefusedWhileItsPaymentDoesNotCoverTheTotal() {
        // No payment instrument is added in this test, so placing the basket must be refused with
        // HTTP 400.
        val refusal = place(null) as HttpException

        assertEquals(400, refusal.code())
    }

    @Test
    fun theStockCheckRefusesMoreThanTheStockHolds() {
        // Four units of P2000 go into the basket before the stock check.
        customer.add(ProductToAddToBasketData("P2000", 4, null))
        var refusal: Throwable? = null
        // The check runs together with setting the shipment method. Only the error callback
        // records, and its HttpException must carry 409.
        customer.basketRepository.setBasketShipmentMethodAndCheckOMSInventory(object : BasketRepository.BasketShipmentMethodAndOmsInventoryCheckCallback {
            override fun onBasketShipmentMethodAndOmsInventoryCheckSuccess() {}
            override fun onBasketShipmentMethodAndOmsInventoryCheckError(throwable: Throwable) { refusal = throwable }
        }, true, null)

        assertEquals(409, (StandIn.await { refusal } as HttpException).code())
    }

    @Test
    fun aCouponComesOffTheProductsAndStandardDeliveryIsFreeFrom300AfterIt() {
        get<BasketServiceCall>(BasketServiceCall::class.java).applyCouponCodeToBasket(basketId, "WELCOME10").blockingFirst()
        // 143.1 is 159 less 10 percent. The 25 of standard shipping is still charged because 143.1
        // is under 300.
        assertEquals(143.1 + 25, customer.basket().order_total, 0.001)

        customer.add(ProductToAddToBasketData("P5000", 4, null))

        // After four P5000 the discounted total is 323.1 and shipping is 0.0, so the 300 threshold
        // is measured on the total after the coupon.
        assertEquals(0.0 to 323.1, customer.basket().let { it.shipping_method?.price to it.order_total })
    }

    /** The app's context, its Torrarel endpoints at the stand-in's port of this build. */
    private fun standInContext() = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
        // The Resources constructor used here is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        private val resources = object : Resources(baseContext.assets, baseContext.resources.displayMetrics, baseContext.resources.configuration) {
            override fun getString(id: Int): String = super.getString(id).replace("http://localhost:8089/", BaseEnvironmentConf.gatewayHost)
        }

        // Every caller of getResources on this context gets the rewriting copy.
        override fun getResources(): Resources = resources
    }

    /**
     * A card with only a number and an expiry of 12/2030; no holder name or security code is set.
     */
    private fun card(number: String) = PaymentCard().apply {
        this.number = number
        expiration_month = 12
        expiration_year = 2030
    }
}
