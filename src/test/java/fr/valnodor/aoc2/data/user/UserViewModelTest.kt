package fr.valnodor.aoc2.data.user

import fr.valnodor.aoc2.ShopTestServer
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModelImpl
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

    private val server = ShopTestServer()
    private val preferences = KoinJavaComponent.get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    private fun user(card: String?) = User().apply { firstName = "Lina"; valnodorCard = card; favoriteStoreId = "s7" }

    private fun userViewModel() = KoinJavaComponent.get<UserViewModelImpl>(UserViewModelImpl::class.java)

    @After
    fun stop() = server.close()

    @Test
    fun theStoredUserIsTheSignedInUser() {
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
        server.connect(preferences, "g1")
        server.basketOf("g1", "p1" to 1)
        val basketViewModel = KoinJavaComponent.get<BasketViewModelImpl>(BasketViewModelImpl::class.java)
        basketViewModel.checkInitFirst()
        server.basketOf("c1", "p2" to 2)
        server.productLists["c1"] = mutableListOf(ShopTestServer.ProductList("l1", mutableListOf(ShopTestServer.ListItem("w1", "p3"))))
        server.stores["s7"] = "Riyadh Park"

        server.connect(preferences, "c1", loggedIn = true)
        userViewModel().setUser(user("gold"))
        server.settle()

        assertEquals("s7", preferences.myFavoriteStoreId)
        assertTrue(KoinJavaComponent.get<WishListViewModelImpl>(WishListViewModelImpl::class.java).isInWishList("p3"))
        assertEquals("b2", basketViewModel.basketId)
        assertEquals(3, basketViewModel.basketItemsQuantitiesTotal.value)
    }

    @Test
    fun aFavouriteStoreIsStoredWithTheUserAndItsNameFetched() {
        server.connect(preferences, "c1", loggedIn = true)
        server.stores["s9"] = "Jeddah Mall"
        preferences.authenticatedUser = user("white")

        userViewModel().updateUserFavoriteStore("s9")
        server.settle()

        assertEquals("s9", preferences.authenticatedUser.favoriteStoreId)
        assertEquals("Jeddah Mall", preferences.myFavoriteStoreName)
    }

    @Test
    fun loyaltyStatusesCountWhateverTheirCaseExceptForANewCard() {
        preferences.authenticatedUser = user("PRE_ACHAT")
        val userViewModel = userViewModel()
        assertFalse(userViewModel.isUserFidProgramActivated)
        assertTrue(userViewModel.isNewFid)

        userViewModel.setUser(user(null))
        assertTrue(userViewModel.isNewFid)
        assertFalse(userViewModel.hasAtLeastOneOrder())
        userViewModel.setUser(user("Black"))
        assertTrue(userViewModel.isUserFidProgramActivated)
        assertFalse(userViewModel.isGoldAccount)
    }
}
