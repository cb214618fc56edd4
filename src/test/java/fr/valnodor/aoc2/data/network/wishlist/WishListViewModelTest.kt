package fr.valnodor.aoc2.data.network.wishlist

import fr.valnodor.aoc2.ShopTestServer
import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WishListViewModelTest {

    private val server = ShopTestServer()
    private val wishListViewModel = KoinJavaComponent.get<WishListViewModelImpl>(WishListViewModelImpl::class.java)

    @Before
    fun loggedInCustomer() {
        server.connect(KoinJavaComponent.get(Aoc2SharedPreferences::class.java), "c1", loggedIn = true)
    }

    @After
    fun stop() = server.close()

    @Test
    fun togglingAProductAddsItThenRemovesIt() {
        wishListViewModel.loadWishlistIds()
        val serum = WishListItemToUpdate("Serum", "Brand", "skincare", "p3")

        wishListViewModel.toggle(serum)
        assertTrue(wishListViewModel.isInWishList("p3"))
        assertEquals(1, wishListViewModel.wishListCount)
        assertEquals(listOf("p3"), server.productLists.getValue("c1")[0].items.map { it.productId })
        assertEquals(WishListVariantChangeData(WishListOperation.ADD, 1, true, serum), wishListViewModel.lastWishListVariantIdChange().value)

        wishListViewModel.toggle(serum)
        assertFalse(wishListViewModel.isInWishList("p3"))
        assertEquals(0, wishListViewModel.wishListCount)
        assertTrue(server.productLists.getValue("c1")[0].items.isEmpty())
        assertEquals(WishListOperation.REMOVE, wishListViewModel.lastWishListVariantIdChange().value!!.wishListOperation)
    }

    @Test
    fun aRefusedAddIsReportedAsFailed() {
        wishListViewModel.loadWishlistIds()
        val unknown = WishListItemToUpdate(null, null, null, "p404")

        wishListViewModel.toggle(unknown)

        assertEquals(WishListVariantChangeData(WishListOperation.ADD, 0, false, unknown), wishListViewModel.lastWishListVariantIdChange().value)
    }

    @Test
    fun theNewestListOfTypeWishListIsTheWishListWhateverComesFirst() {
        server.productLists["c1"] = mutableListOf(
                ShopTestServer.ProductList("g1", mutableListOf(ShopTestServer.ListItem("x1", "p2")), "gift_registry", "2026-05-01"),
                ShopTestServer.ProductList("l1", mutableListOf(ShopTestServer.ListItem("w1", "p1")), "wish_list", "2025-01-01"),
                ShopTestServer.ProductList("l2", mutableListOf(ShopTestServer.ListItem("w2", "p3")), "wish_list", "2025-06-01"))

        wishListViewModel.loadWishlistIds()

        assertTrue(wishListViewModel.isInWishList("p3"))
        assertFalse(wishListViewModel.isInWishList("p2"))
        assertFalse(wishListViewModel.isInWishList("p1"))
    }
}
