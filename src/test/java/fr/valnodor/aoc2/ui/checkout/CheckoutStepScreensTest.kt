/*
 * Opens each checkout step screen from a push through RNCheckoutCoordinatorImpl, then calls its
 * view model's performAction with an action name and a JSON string, and reads the JSON answer its
 * callback receives. The @Before gives every test a customer, the English settings and a fetched
 * basket. pushed() turns the coordinator's last push into a started activity. Answer keeps what
 * the callback got, and StandIn.await waits for it. One test each covers the addresses, delivery
 * methods, card form and promo code steps.
 */
package fr.valnodor.aoc2.ui.checkout

import android.content.Intent
import com.facebook.react.bridge.Callback
import com.google.gson.JsonParser
import fr.valnodor.aoc2.data.checkout.CheckoutCustomer
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.checkout.promocode.RNPromoCodeActivity
import fr.valnodor.aoc2.ui.checkout.shippingaddresses.RNShippingAddressesActivity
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

/** The checkout's step screens, opened on the routes the steps screen's JS pushes, and driven as their JS would. */
@RunWith(RobolectricTestRunner::class)
class CheckoutStepScreensTest {

    private lateinit var customer: CheckoutCustomer
    /**
     * A getter, so Koin is asked again on each use.
     */
    private val coordinator get() = get<RNCheckoutCoordinatorImpl>(RNCheckoutCoordinatorImpl::class.java)

    /**
     * value stays null until the callback runs; then it holds the first argument as a String.
     */
    private class Answer : Callback {
        var value: String? = null
        override fun invoke(vararg args: Any?) { value = args[0] as String }
    }

    @Before
    fun customerWithABasket() {
        customer = CheckoutCustomer()
        // Fails the setup unless the settings load emits true.
        assertTrue(get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst())
        // The basket is fetched for its effect; the result is not kept.
        customer.basket()
    }

    @After
    fun stop() = StandIn.rxReset()

    /** The screen of the last push, started as BaseActivity.bindCoordinator starts it. */
    private fun pushed(): RNBaseActivity<*> {
        // Settling first lets the push reach activityParams before it is read.
        StandIn.settle()
        val params = BaseCoordinatorImpl.activityParams.value!!
        val intent = Intent(RuntimeEnvironment.getApplication(), params.activity).putExtra(BaseActivity.DATA_KEY, params.params)
        // The class is cast unchecked, and the tests check the concrete screen type where it
        // matters.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(params.activity as Class<RNBaseActivity<*>>, intent).setup().get()
    }

    @Test
    fun theSavedAddressChosenOnTheAddressesStepBecomesTheShipmentsAddress() {
        coordinator.pushReactNativeRoute(RNCheckoutCoordinatorImpl.SHIPPING_ADDRESSES_KEY, "{}")
        val addresses = pushed()
        assertTrue(addresses is RNShippingAddressesActivity)

        val answer = Answer()
        // Chooses the saved address "Home". The answer is the basket JSON, whose first shipment
        // carries the chosen address.
        addresses.activityViewModel!!.performAction("SET_SHIPPING_ADDRESS", "{\"addressId\": \"Home\"}", answer)

        val address = JsonParser.parseString(StandIn.await { answer.value }).asJsonObject
                .getAsJsonArray("shipments")[0].asJsonObject.getAsJsonObject("shipping_address")
        assertEquals("1 King Fahd Road", address.get("address1").asString)
    }

    @Test
    fun theDeliveryMethodChosenOnItsStepAddsItsPrice() {
        coordinator.pushReactNativeRoute(RNCheckoutCoordinatorImpl.SHIPPING_METHODS_KEY, "{}")
        val methods = pushed().activityViewModel!!
        val loaded = Answer()
        // The methods are loaded and their answer awaited before one is chosen.
        methods.performAction("GET_SHIPPING_METHODS", "{}", loaded)
        StandIn.await { loaded.value }

        val chosen = Answer()
        methods.performAction("SET_SHIPPING_METHOD", "{\"id\": \"EXPRESS\"}", chosen)

        val basket = JsonParser.parseString(StandIn.await { chosen.value }).asJsonObject
        // The answer is the basket JSON, and 204.0 is its order_total once EXPRESS is set.
        assertEquals(204.0, basket.get("order_total").asDouble, 0.001)
    }

    @Test
    fun aCardAddedOnTheCardFormBecomesTheBasketsPayment() {
        coordinator.goToCreditCardForm()
        val form = pushed().activityViewModel!!

        val answer = Answer()
        // This first card carries a billing address; the second call below leaves it out, and both
        // must come back as Visa.
        form.performAction("ADD_PAYMENT_INSTRUMENT", """{"isPermanentCard": false, "data": {"payment_method_id": "CREDIT_CARD",
            "payment_card": {"number": "4111111111111111", "expiration_month": 12, "expiration_year": 2030, "security_code": "123"},
            "billing_address": {"first_name": "Test", "last_name": "Customer", "address1": "1 King Fahd Road", "city": "Riyadh", "country_code": "SA"}}}""", answer)

        // Unlike the other steps' answers, this one wraps the basket under "basket". The card type
        // is read from its first payment instrument.
        val cardType = { added: Answer -> JsonParser.parseString(StandIn.await { added.value }).asJsonObject.getAsJsonObject("basket")
                .getAsJsonArray("payment_instruments")[0].asJsonObject.getAsJsonObject("payment_card").get("card_type").asString }
        assertEquals("Visa", cardType(answer))

        val withoutAddress = Answer()
        form.performAction("ADD_PAYMENT_INSTRUMENT", """{"isPermanentCard": false, "data": {"payment_method_id": "CREDIT_CARD",
            "payment_card": {"number": "4111111111111111", "expiration_month": 12, "expiration_year": 2030, "security_code": "123"}}}""", withoutAddress)
        assertEquals("Visa", cardType(withoutAddress))
        // The cards are kept on the device, for the order's authorization, without their security code.
        val kept = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java).encryptedCreditCards.takeLast(2)
        assertEquals(listOf("4111111111111111", "4111111111111111"), kept.map { it.paymentCard?.number })
        assertEquals(listOf(null, null), kept.map { it.paymentCard?.securityCode })
    }

    @Test
    fun aPromoCodeGivenOnItsStepComesOffTheBasket() {
        coordinator.onPromoCodeRequested()
        val promoCode = pushed()
        assertTrue(promoCode is RNPromoCodeActivity)

        val answer = Answer()
        promoCode.activityViewModel!!.performAction("SET_CODE_PROMO", "{\"code\": \"WELCOME10\"}", answer)

        // 143.1 is 159 less a tenth, and adding 25 gives 168.1, the total the basket's promo code
        // screen reaches for this code.
        assertEquals(143.1 + 25, JsonParser.parseString(StandIn.await { answer.value }).asJsonObject.get("order_total").asDouble, 0.001)
    }
}
