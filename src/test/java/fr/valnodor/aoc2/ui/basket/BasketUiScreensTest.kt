/*
 * Opens the basket's screens and the advent calendar, mostly at view models taken from Koin, and
 * checks both the basket's contents and the screen BaseCoordinatorImpl asks for next. The
 * coordinator's last request sits in its shared activityParams live data. A test that pushes a
 * screen reads those params with pushedParams and passes them to that screen's view model's
 * onViewReady. Each test starts from a new CheckoutCustomer or from the coordinator, and
 * StandIn.rxReset runs after each one.
 */
package fr.valnodor.aoc2.ui.basket

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.Callback
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.checkout.CheckoutCustomer
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.ui.adventCalendar.RNAdventCalendarActivity
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.basket.basketofferconditions.BasketOfferConditionsActivityViewModelImpl
import fr.valnodor.aoc2.ui.basket.main.BasketDetailActivity
import fr.valnodor.aoc2.ui.basket.main.BasketDetailActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.main.RNMainCheckoutActivity
import fr.valnodor.aoc2.ui.basket.basketofferconditions.LegalConditionsModel
import fr.valnodor.aoc2.ui.basket.promocode.BasketPromoCodeActivityViewModelImpl
import fr.valnodor.aoc2.ui.basket.promocode.PromoCodeDisplayState
import fr.valnodor.aoc2.ui.basket.promocode.PromoCodeStatus
import fr.valnodor.aoc2.utils.StringData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The basket's screens and the advent calendar, opened as the program opens them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BasketUiScreensTest {

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    fun stop() = StandIn.rxReset()

    /** The params of the screen that the coordinator asked for last. */
    private fun pushedParams(): String? = StandIn.settle().let { BaseCoordinatorImpl.activityParams.value!!.params }

    @Test
    fun theAdventCalendarAddsItsProductsToTheBasket() {
        // Kept so the basket can be read back after the action.
        val customer = CheckoutCustomer()
        val calendar = Robolectric.buildActivity(RNAdventCalendarActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), RNAdventCalendarActivity::class.java)).setup().get()
        var answer: String? = null

        // Adds one line for P2000 with quantity 1; the callback keeps its first argument as the
        // answer string.
        calendar.activityViewModel.performAction(RNActionNames.ADD_PRODUCTS_TO_BASKET.actionName,
                """[{"productId":"P2000","quantity":1}]""", Callback { args -> answer = args[0] as String })
        StandIn.settle()

        // await hands back the block's value once it is non-null. The answer must be "{}", the
        // line must have quantity 1, and the coordinator must ask for BasketDetailActivity next.
        assertEquals("{}", StandIn.await { answer })
        assertEquals(1, customer.basket().productItems.single { it.productId == "P2000" }.quantity)
        assertEquals(BasketDetailActivity::class.java, BaseCoordinatorImpl.activityParams.value!!.activity)
    }

    @Test
    fun theBasketScreenShowsTheEmptyOrFilledBasketAndOrdersToTheCheckout() {
        CheckoutCustomer()
        val screen = get<BasketDetailActivityViewModelImpl>(BasketDetailActivityViewModelImpl::class.java)
        // The cast fixes the argument's type as String? for onViewReady.
        screen.onViewReady(null as String?)
        StandIn.settle()
        val basket = get<BasketViewModelImpl>(BasketViewModelImpl::class.java).basket

        // The basket is fed in by hand: a filled basket gives true here, and null gives false
        // below.
        screen.onBasketChanged(basket.value)
        assertEquals(true, screen.basketFilled.value)
        // The order goes to RNMainCheckoutActivity; the activity passed is built without setup.
        screen.onOrderClicked(true, false, Robolectric.buildActivity(Activity::class.java).get())
        StandIn.settle()
        assertEquals(RNMainCheckoutActivity::class.java, BaseCoordinatorImpl.activityParams.value!!.activity)

        screen.onBasketChanged(null)
        assertEquals(false, screen.basketFilled.value)
    }

    @Test
    fun thePromoCodesScreenAppliesAKnownCodeAndRefusesAnUnknownOne() {
        val customer = CheckoutCustomer()
        // Passing the basket id pushes the promo code screen, whose params then reach its view
        // model through pushedParams.
        get<BasketCoordinatorImpl>(BasketCoordinatorImpl::class.java).onCodePromoClicked(customer.basketId, null)
        val screen = get<BasketPromoCodeActivityViewModelImpl>(BasketPromoCodeActivityViewModelImpl::class.java)
        screen.onViewReady(pushedParams())

        // The input has spaces and lower case, yet the coupon below is named WELCOME10 and
        // enabled.
        screen.getPromoCode(" welcome10 ")
        val applied = StandIn.await { screen.displayState.value as? PromoCodeDisplayState.Success }
        assertEquals(listOf("WELCOME10" to PromoCodeStatus.ENABLE), applied.coupon.map { it.promoCodeName to it.PromoCodeStatus })
        // 159 less 15.9, a tenth of 159, plus 25 gives 168.1.
        assertEquals(159.0 - 15.9 + 25, customer.basket().order_total!!, 0.001)
        // The filled basket's totals: what the coupon saves, and its line among the discounts.
        val basket = get<BasketViewModelImpl>(BasketViewModelImpl::class.java).apply { checkRefresh() }.basket
        StandIn.settle()
        assertEquals(15.9, basket.value!!.economy, 0.001)
        assertEquals(-15.9, basket.value!!.orderPriceAdjustments.single().price!!, 0.001)

        screen.getPromoCode("NOPE")
        val refused = StandIn.await { screen.displayState.value as? PromoCodeDisplayState.Error }
        // The error text is the assertion message, so a failure shows what was said.
        assertTrue(refused.errorText, refused.errorText.contains("NOPE"))
    }

    @Test
    fun theOfferConditionsScreenShowsTheConditionsItWasGiven() {
        // The conditions travel through the coordinator's push, and the HTML string arrives
        // unchanged.
        get<BasketCoordinatorImpl>(BasketCoordinatorImpl::class.java)
                .onPromoConditionsClicked(LegalConditionsModel(StringData("Welcome offer"), "<b>One per customer</b>"))
        val screen = get<BasketOfferConditionsActivityViewModelImpl>(BasketOfferConditionsActivityViewModelImpl::class.java)

        screen.onViewReady(pushedParams())

        assertEquals("<b>One per customer</b>", screen.conditions.value)
        // StringData is resolved with the application context to get the title text.
        assertEquals("Welcome offer", screen.toolbarTitleData.value!!.toString(RuntimeEnvironment.getApplication()))
    }
}
