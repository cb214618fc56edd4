/*
 * Exercises UserViewModelImpl against the Koin-provided shared preferences and the StandInServer
 * backend. It covers reading the stored user, merging a guest basket and wish list at login,
 * storing a favourite store and reading loyalty card statuses. Tests that reach the backend first
 * run standIn(), which clears any leftover user and makes Rx work run synchronously; tests that
 * only read the preferences skip it. The @After hook resets the Rx schedulers.
 */
package fr.valnodor.aoc2.data.user

import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModelImpl
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserViewModelTest {

    private val preferences = KoinJavaComponent.get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    /**
     * Only the card value differs between the users built here, and it decides the gold, activated
     * and new-card flags checked below.
     */
    private fun user(card: String?) = User().apply { firstName = "Lina"; valnodorCard = card; favoriteStoreId = "st-riyadh-park" }

    private fun userViewModel() = KoinJavaComponent.get<UserViewModelImpl>(UserViewModelImpl::class.java)

    @After
    fun stop() = StandIn.rxReset()

    /** The stand-in answers; the app's Rx work runs on the test thread. */
    private fun standIn() {
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        StandIn.rxOnTestThread()
    }

    @Test
    fun theStoredUserIsTheSignedInUser() {
        // The user is stored before the view model is fetched, and the asserts expect it back from
        // the view model without any setUser call.
        preferences.authenticatedUser = user("gold")
        val userViewModel = userViewModel()

        assertEquals("Lina", userViewModel.observableUser.value!!.firstName)
        assertTrue(userViewModel.isGoldAccount)
        assertTrue(userViewModel.isUserFidProgramActivated)
        assertFalse(userViewModel.isNewFid)
        assertEquals("UNKNOWN", userViewModel.userEncryptedEmail)
    }

    @Test
    fun aLoggedInUserGetsTheirWishListAndTheGuestBasketMergedIntoTheirs() {
        standIn()
        val basketViewModel = KoinJavaComponent.get<BasketViewModelImpl>(BasketViewModelImpl::class.java)
        // The basket is set up before a product is added as a guest, so a guest basket exists for
        // the login to merge.
        basketViewModel.checkInitFirst()
        basketViewModel.addProductToBasket("P1000", null, null, "pdp")

        StandIn.logIn(preferences, "nour@example.com", "musk-2026")
        // Set by hand, since logIn stores only the logged-in flag and the credentials.
        preferences.customerId = "c0003"
        userViewModel().setUser(user("gold"))
        // Runs what the login flow posted to the main looper, so the favourite store, wish list
        // and merged basket are in place before the asserts.
        StandIn.settle()

        assertEquals("st-riyadh-park", preferences.myFavoriteStoreId)
        assertTrue(KoinJavaComponent.get<WishListViewModelImpl>(WishListViewModelImpl::class.java).isInWishList("P5000"))
        assertEquals("bsk-c0003", basketViewModel.basketId)
        // The total of 3, after one guest add, shows that the customer's basket on the backend and
        // the guest item were combined.
        assertEquals(3, basketViewModel.basketItemsQuantitiesTotal.value)
    }

    @Test
    fun aFavouriteStoreIsStoredWithTheUserAndItsNameFetched() {
        standIn()
        StandIn.logIn(preferences, "layla@example.com", "rose-2026")
        preferences.authenticatedUser = user("white")

        userViewModel().updateUserFavoriteStore("st-jeddah-mall")
        StandIn.settle()

        assertEquals("st-jeddah-mall", preferences.authenticatedUser.favoriteStoreId)
        assertEquals("Jeddah Mall", preferences.myFavoriteStoreName)
    }

    @Test
    fun loyaltyStatusesCountWhateverTheirCaseExceptForANewCard() {
        preferences.authenticatedUser = user("PRE_ACHAT")
        val userViewModel = userViewModel()
        // PRE_ACHAT counts as a new card and not as an active loyalty programme.
        assertFalse(userViewModel.isUserFidProgramActivated)
        assertTrue(userViewModel.isNewFid)

        // A null card is also treated as new, and this user has no order.
        userViewModel.setUser(user(null))
        assertTrue(userViewModel.isNewFid)
        assertFalse(userViewModel.hasAtLeastOneOrder())
        // A card written in mixed case still counts as active, but only gold counts as a gold
        // account.
        userViewModel.setUser(user("Black"))
        assertTrue(userViewModel.isUserFidProgramActivated)
        assertFalse(userViewModel.isGoldAccount)
    }
}
