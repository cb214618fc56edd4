package fr.valnodor.aoc2.data.network.wishlist

import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate
import fr.valnodor.aoc2.standin.StandIn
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

/** A customer's wish list against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WishListViewModelTest {

    private val preferences = KoinJavaComponent.get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
    private val wishListViewModel = KoinJavaComponent.get<WishListViewModelImpl>(WishListViewModelImpl::class.java)

    @Before
    fun remoteConfig() {
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        StandIn.rxOnTestThread()
    }

    @After
    fun stop() = StandIn.rxReset()

    /**
     * Sets the stored customer id to the given one after logging in.
     */
    private fun logIn(email: String, password: String, customerId: String) {
        StandIn.logIn(preferences, email, password)
        preferences.customerId = customerId
    }

    /** The wish list as the stand-in now holds it. */
    private fun reloaded(productId: String): Boolean {
        // Clearing the local list first means the check depends only on what the reload brings
        // back, not on the earlier toggle.
        wishListViewModel.resetWishList()
        wishListViewModel.loadWishlistIds()
        return wishListViewModel.isInWishList(productId)
    }

    @Test
    fun togglingAProductAddsItThenRemovesIt() {
        logIn("omar@example.com", "amber-2026", "c0002")
        // The stored list is loaded before the first toggle.
        wishListViewModel.loadWishlistIds()
        val serum = WishListItemToUpdate("Rose Serum", "Maison Azur", "skincare", "P5000")

        wishListViewModel.toggle(serum)
        assertTrue(wishListViewModel.isInWishList("P5000"))
        assertEquals(1, wishListViewModel.wishListCount)
        // The change record carries the operation, the new count of 1, success true, and the
        // toggled item.
        assertEquals(WishListVariantChangeData(WishListOperation.ADD, 1, true, serum), wishListViewModel.lastWishListVariantIdChange().value)
        assertTrue(reloaded("P5000"))

        wishListViewModel.toggle(serum)
        assertFalse(wishListViewModel.isInWishList("P5000"))
        assertEquals(0, wishListViewModel.wishListCount)
        assertEquals(WishListOperation.REMOVE, wishListViewModel.lastWishListVariantIdChange().value!!.wishListOperation)
        assertFalse(reloaded("P5000"))
    }

    @Test
    fun aRefusedAddIsReportedAsFailed() {
        logIn("omar@example.com", "amber-2026", "c0002")
        wishListViewModel.loadWishlistIds()
        val unknown = WishListItemToUpdate(null, null, null, "P404")

        wishListViewModel.toggle(unknown)

        assertEquals(WishListVariantChangeData(WishListOperation.ADD, 0, false, unknown), wishListViewModel.lastWishListVariantIdChange().value)
    }

    @Test
    fun theNewestListOfTypeWishListIsTheWishListWhateverComesFirst() {
        logIn("nour@example.com", "musk-2026", "c0003")

        // This customer has several lists. Only P5000, from the newest list of type wish list,
        // counts as wished.
        wishListViewModel.loadWishlistIds()

        assertTrue(wishListViewModel.isInWishList("P5000"))
        assertFalse(wishListViewModel.isInWishList("P2000"))
        assertFalse(wishListViewModel.isInWishList("P1000"))
    }
}
