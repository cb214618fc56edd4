package fr.valnodor.aoc2.data.basket

import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import java.io.IOException

/** A guest's basket against the backend stand-in: created at the first start, then its lines and coupons. */
@RunWith(RobolectricTestRunner::class)
class BasketViewModelTest {

    private val basketViewModel = KoinJavaComponent.get<BasketViewModelImpl>(BasketViewModelImpl::class.java)

    @Before
    fun guestWithABasket() {
        StandIn.forgetUser(KoinJavaComponent.get(Aoc2SharedPreferences::class.java))
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        StandIn.rxOnTestThread()
        // Creates the guest's basket before any product is added to it.
        basketViewModel.checkInitFirst()
        basketViewModel.addProductToBasket("P4000", null, null, "pdp")
        // Adding P4000 twice gives one line with quantity 2, so the basket starts with two lines
        // and 3 articles.
        basketViewModel.addProductToBasket("P4000", null, null, "pdp")
        basketViewModel.addProductToBasket("P1000", null, null, "pdp")
        StandIn.settle()
    }

    @After
    fun stop() = StandIn.rxReset()

    @Test
    fun theGuestsNewBasketHoldsTheAddedLinesWithTheirArticleCount() {
        assertTrue(basketViewModel.basketId.startsWith("bsk-"))
        assertEquals(3, basketViewModel.basketItemsQuantitiesTotal.value)
        assertEquals(listOf("P4000", "P1000"), basketViewModel.basket.value!!.localBasketItems.map { it.productId })
        assertEquals("Lash Mascara\nVolume", basketViewModel.basket.value!!.getProductById("P4000").name)
    }

    @Test
    fun addingAndChangingLinesUpdatesTheCountAndTheTrackedLine() {
        basketViewModel.addProductToBasket("P5000", null, null, "pdp")
        StandIn.settle()
        assertEquals(4, basketViewModel.basketItemsQuantitiesTotal.value)

        val line = basketViewModel.localBasket.getProductById("P1000")
        // Setting P1000 from 1 to 5 raises the count from 4 to 2 + 5 + 1 = 8.
        basketViewModel.updateItemQuantity(line.basketItemId, 5)
        StandIn.settle()
        assertEquals(8, basketViewModel.basketItemsQuantitiesTotal.value)
        assertEquals(5, basketViewModel.onProductSynchronized.value!!.localBasketItem!!.quantity)
    }

    @Test
    fun removingTheLastLinesReportsAnEmptyBasket() {
        // The lines are copied with toList so the loop does not walk the list the deletions
        // change; isBasketEmptyAfterDelete must stay null until the last line goes.
        for (line in basketViewModel.localBasket.localBasketItems.toList()) {
            assertEquals(null, basketViewModel.isBasketEmptyAfterDelete.value)
            basketViewModel.deleteProductFromBasket(null, line.basketItemId, line, "swipe")
            StandIn.settle()
        }
        assertEquals(0, basketViewModel.basketItemsQuantitiesTotal.value)
        assertTrue(basketViewModel.isBasketEmptyAfterDelete.value!!)
    }

    @Test
    fun anAppliedCouponFillsThePromotionMessageAndARefusedOneIsReported() {
        basketViewModel.applyCouponCodeToBasket("WELCOME10")
        StandIn.settle()
        assertEquals("Code WELCOME10 applied", basketViewModel.appliedPromotionMessage.value)
        assertTrue(basketViewModel.appliedCouponValid.value!!)
        assertEquals("WELCOME10", basketViewModel.couponCode)

        basketViewModel.applyCouponCodeToBasket("XYZ")
        StandIn.settle()
        assertEquals("Coupon XYZ is not valid", basketViewModel.basketPromoError.value!!.message)
    }

    @Test
    fun couponRequestsThatFailOfflineAreOnlyLogged() {
        val offline = IOException("offline")
        // The handlers are called directly with an IOException, and the test expects none of them
        // to set basketPromoError.
        basketViewModel.onApplyCouponCodeToBasketError(offline)
        basketViewModel.onChangeCouponCodeOfBasketError(offline)
        basketViewModel.onDeleteCouponCodeFromBasketError(offline)
        assertEquals(null, basketViewModel.basketPromoError.value)
    }
}
