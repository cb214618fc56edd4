package fr.valnodor.aoc2.data.basket

import fr.valnodor.aoc2.ShopTestServer
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BasketViewModelTest {

    private val server = ShopTestServer()
    private val basketViewModel = KoinJavaComponent.get<BasketViewModelImpl>(BasketViewModelImpl::class.java)

    @Before
    fun customerWithABasket() {
        server.connect(KoinJavaComponent.get(Aoc2SharedPreferences::class.java), "c1")
        server.basketOf("c1", "p1" to 2, "p2" to 1)
        basketViewModel.checkInitFirst()
        server.settle()
    }

    @After
    fun stop() = server.close()

    @Test
    fun theCustomersBasketIsLoadedWithItsArticleCount() {
        assertEquals("b1", basketViewModel.basketId)
        assertEquals(3, basketViewModel.basketItemsQuantitiesTotal.value)
        assertEquals(listOf("p1", "p2"), basketViewModel.basket.value!!.localBasketItems.map { it.productId })
        assertEquals("Rouge\nMatte", basketViewModel.basket.value!!.getProductById("p1").name)
    }

    @Test
    fun addingAndChangingLinesUpdatesTheCountAndTheTrackedLine() {
        basketViewModel.addProductToBasket("p3", null, null, "pdp")
        server.settle()
        assertEquals(4, basketViewModel.basketItemsQuantitiesTotal.value)

        val line = basketViewModel.localBasket.getProductById("p1")
        basketViewModel.updateItemQuantity(line.basketItemId, 5)
        server.settle()
        assertEquals(7, basketViewModel.basketItemsQuantitiesTotal.value)
        assertEquals(5, basketViewModel.onProductSynchronized.value!!.localBasketItem!!.quantity)
    }

    @Test
    fun removingTheLastLinesReportsAnEmptyBasket() {
        for (line in basketViewModel.localBasket.localBasketItems.toList()) {
            assertEquals(null, basketViewModel.isBasketEmptyAfterDelete.value)
            basketViewModel.deleteProductFromBasket(null, line.basketItemId, line, "swipe")
            server.settle()
        }
        assertEquals(0, basketViewModel.basketItemsQuantitiesTotal.value)
        assertTrue(basketViewModel.isBasketEmptyAfterDelete.value!!)
    }

    @Test
    fun anAppliedCouponFillsThePromotionMessageAndARefusedOneIsReported() {
        basketViewModel.applyCouponCodeToBasket("ABC")
        server.settle()
        assertEquals("Code ABC applied", basketViewModel.appliedPromotionMessage.value)
        assertTrue(basketViewModel.appliedCouponValid.value!!)
        assertEquals("ABC", basketViewModel.couponCode)

        basketViewModel.applyCouponCodeToBasket("XYZ")
        server.settle()
        assertEquals("Coupon XYZ is not valid", basketViewModel.basketPromoError.value!!.message)
    }
}
