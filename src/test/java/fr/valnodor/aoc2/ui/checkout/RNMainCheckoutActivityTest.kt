package fr.valnodor.aoc2.ui.checkout

import android.content.Intent
import com.facebook.react.bridge.Callback
import com.google.gson.JsonParser
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.checkout.CheckoutCustomer
import fr.valnodor.aoc2.data.checkout.paymentmethods.RNUserCreditCardsData
import fr.valnodor.aoc2.data.basket.remote.PaymentCard
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.ShippingAddressesServiceCall
import fr.valnodor.aoc2.data.network.checkout.shippingmethods.ShippingMethodsServiceCall
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.checkout.main.RNMainCheckoutActivity
import fr.valnodor.aoc2.ui.checkout.paymentmethods.RNPaymentMethodsRepository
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

/** The checkout's steps screen (L1), opened as the product page opens it and driven as its JS would. */
@RunWith(RobolectricTestRunner::class)
class RNMainCheckoutActivityTest {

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
        get<ShippingMethodsServiceCall>(ShippingMethodsServiceCall::class.java).setShippingMethods(customer.basketId, "STANDARD").blockingFirst()
        get<ShippingAddressesServiceCall>(ShippingAddressesServiceCall::class.java).setShippingAddresses(customer.basketId, "Home").blockingFirst()
        customer.basket()
    }

    /** The card that the payment step adds to the basket, with its security code still to give. */
    private fun payWithANewCard() {
        var added: RNUserCreditCardsData? = null
        get<RNPaymentMethodsRepository>(RNPaymentMethodsRepository::class.java).addUserCreditCard(object : RNPaymentMethodsRepository.AddUserCreditCardCallback {
            override fun onAddUserCreditCardSuccessful(rnUserCreditCardsData: RNUserCreditCardsData) { added = rnUserCreditCardsData }
            override fun onAddUserCreditCardFailed(rnError: RnError) {}
            override fun onAnyAddUserCreditCard() {}
        }, customer.basketId, customer.customerId, emptyList(), "CREDIT_CARD", PaymentCard().apply {
            number = "4111111111111111"; expiration_month = 12; expiration_year = 2030
        }, false, null)
        StandIn.await { added }
        customer.basket()
    }

    @After
    fun stop() = StandIn.rxReset()

    private fun checkoutScreen(): RNBaseActivity<*> {
        get<ShopCoordinatorImpl>(ShopCoordinatorImpl::class.java).goToRNMainCheckoutScreen("{}")
        StandIn.settle()
        val params = BaseCoordinatorImpl.activityParams.value!!
        val intent = Intent(RuntimeEnvironment.getApplication(), params.activity).putExtra(BaseActivity.DATA_KEY, params.params)
        return Robolectric.buildActivity(RNMainCheckoutActivity::class.java, intent).setup().get()
    }

    @Test
    fun theCheckedBasketIsOrderedAndPaidWithTheCardsSecurityCode() {
        val checkout = checkoutScreen().activityViewModel!!
        StandIn.settle()
        payWithANewCard()

        val checked = Answer()
        checkout.performAction("CHECK_BASKET", "{}", checked)
        assertEquals(184.0, JsonParser.parseString(StandIn.await { checked.value }).asJsonObject.get("order_total").asDouble, 0.001)

        val placed = Answer()
        checkout.performAction("PLACE_ORDER", "{\"securityCode\": \"123\"}", placed)
        val order = JsonParser.parseString(StandIn.await { placed.value }).asJsonObject
        assertTrue(order.toString(), Regex("SA\\d{6}").matches(order.get("order_no").asString))
        assertEquals("paid", order.get("payment_status").asString)
    }
}
