package fr.valnodor.aoc2.ui.checkout

import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.squareup.picasso.Picasso
import com.torrarel.paymentsdk.R
import com.torrarel.paymentsdk.api.ApiHelper
import com.torrarel.paymentsdk.constants.SDKEnvironment
import com.torrarel.paymentsdk.constants.SDKLocale
import com.torrarel.paymentsdk.models.SDKConfigurations
import com.torrarel.paymentsdk.ui.main.SDKMainFragment
import com.facebook.react.bridge.Callback
import com.google.gson.JsonParser
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.checkout.CheckoutCustomer
import fr.valnodor.aoc2.data.checkout.paymentmethods.RNUserCreditCardsData
import fr.valnodor.aoc2.data.basket.remote.PaymentCard
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.ShippingAddressesServiceCall
import fr.valnodor.aoc2.data.network.checkout.shippingmethods.ShippingMethodsServiceCall
import fr.valnodor.aoc2.data.networkenvironment.BaseEnvironmentConf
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

    @Test
    fun aNewCustomerOpensTheStepsStraightFromTheBasketWithTheMarketsDefaultDelivery() {
        // Another new customer, who has chosen no delivery method.
        CheckoutCustomer()
        val checkout = checkoutScreen().activityViewModel!!
        StandIn.settle()

        val checked = Answer()
        checkout.performAction("CHECK_BASKET", "{}", checked)
        val basket = JsonParser.parseString(StandIn.await { checked.value }).asJsonObject
        assertEquals("STANDARD" to 184.0, basket.getAsJsonArray("shipments")[0].asJsonObject.getAsJsonObject("shipping_method")
                .get("id").asString to basket.get("order_total").asDouble)
    }

    @Test
    fun aGiftWrapAddedOnTheStepsWrapsTheOrderInTheMarketsBoxAndRemovedComesOff() {
        get<SiteConfigurationRepository>(SiteConfigurationRepository::class.java).loadSiteConfig().blockingFirst()
        val checkout = checkoutScreen().activityViewModel!!
        StandIn.settle()

        val added = Answer()
        checkout.performAction("CHECKOUT_TOGGLE_GIFT_WRAP", "{\"action\": \"add\"}", added)
        val wrapped = JsonParser.parseString(StandIn.await { added.value }).asJsonObject
        assertEquals("GW-BOX-GOLD" to 199.0, wrapped.getAsJsonArray("shipments")[0].asJsonObject.get("c_giftWrapProductId").asString to wrapped.get("order_total").asDouble)
        val removed = Answer()
        checkout.performAction("CHECKOUT_TOGGLE_GIFT_WRAP", "{\"action\": \"remove\"}", removed)
        assertEquals(184.0, JsonParser.parseString(StandIn.await { removed.value }).asJsonObject.get("order_total").asDouble, 0.001)
    }

    @Test
    fun aCardTypedInThePaymentSdksSheetPaysTheTorrarelOrder() {
        val screen = checkoutScreen()
        val checkout = screen.activityViewModel!!
        StandIn.settle()
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(RuntimeEnvironment.getApplication()).build()) }
        val checked = Answer()
        checkout.performAction("CHECK_BASKET", "{}", checked)
        StandIn.await { checked.value }

        val placed = Answer()
        checkout.performAction("PLACE_TORRAREL_ORDER", "{}", placed)
        val sheet = StandIn.await { (screen as FragmentActivity).supportFragmentManager.findFragmentByTag(SDKMainFragment.TAG) as SDKMainFragment? }
        StandIn.settle()
        // The SDK's endpoints, at the stand-in's port of this build.
        ApiHelper.setup(SDKConfigurations("SAR", SDKLocale.EN, 184.0, null, null, SDKEnvironment.SANDBOX, "NRBR_PR_SANDBOX_TOKEN_PLACEHOLDER"),
            object : ContextWrapper(RuntimeEnvironment.getApplication()) {
                @Suppress("DEPRECATION")
                private val resources = object : Resources(baseContext.assets, baseContext.resources.displayMetrics, baseContext.resources.configuration) {
                    override fun getString(id: Int): String = super.getString(id).replace("http://localhost:8089/", BaseEnvironmentConf.gatewayHost)
                }
                override fun getResources(): Resources = resources
            })

        val view = sheet.requireView()
        val methods = view.findViewById<LinearLayout>(R.id.main_fragment_pay_methods)!!
        assertEquals(2, methods.childCount)
        methods.getChildAt(0).performClick()
        view.findViewById<EditText>(R.id.card_form_item_input_card_number)!!.setText("4111111111111111")
        view.findViewById<EditText>(R.id.card_form_item_input_card_expiry_date)!!.setText("1230")
        view.findViewById<EditText>(R.id.card_form_item_input_card_cvv)!!.setText("123")
        StandIn.settle()
        view.findViewById<android.view.View>(R.id.main_fragment_btn_pay)!!.performClick()

        val order = JsonParser.parseString(StandIn.await { placed.value }).asJsonObject
        assertEquals("paid", order.get("payment_status").asString)
    }
}
