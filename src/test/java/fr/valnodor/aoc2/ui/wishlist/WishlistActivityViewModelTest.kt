/*
 * Exercises the wish list screen and its share screen against StandIn. Both view models are taken
 * from Koin and bound by ScreenViewModels.bound to a resumed lifecycle and the basket. Before each
 * test, the user is cleared, the remote configuration fetched and Rx moved to the test thread.
 * After each, the wish list type is cleared from the preferences and Rx reset. The tests cover
 * three paths: a logged-in customer's list is seeded through WishListViewModelImpl, then shrunk
 * and partly moved to the basket from the screen; a guest is sent to sign in and sees the list
 * after logging in; selected products are shared as links.
 */
package fr.valnodor.aoc2.ui.wishlist

import com.google.gson.Gson
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModelImpl
import fr.valnodor.aoc2.data.user.User
import fr.valnodor.aoc2.data.user.UserViewModelImpl
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.ShowNavBar
import fr.valnodor.aoc2.ui.wishlist.main.WishlistActivityViewModelImpl
import fr.valnodor.aoc2.ui.wishlist.main.WishlistConnectionState
import fr.valnodor.aoc2.ui.wishlist.share.ShareWishlistActivityViewModelImpl
import fr.valnodor.aoc2.utils.LocaleUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The wish list screens' view models as Koin gives them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WishlistActivityViewModelTest {

    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
    /**
     * Used to seed the customer's wish list before the screen opens, and to re-read it after the
     * screen's deletions.
     */
    private val wishList = get<WishListViewModelImpl>(WishListViewModelImpl::class.java)
    /**
     * The screen's own parameters as JSON. The sign-in redirect must hand them on unchanged.
     */
    private val screenParams = Gson().toJson(ShowNavBar(true))

    @Before
    fun standIn() {
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        StandIn.rxOnTestThread()
    }

    /** The screen keeps the wish list type for analytics in the preferences, which outlive a test. */
    @After
    fun stop() {
        preferences.setUserWishlistType(null)
        // Undoes rxOnTestThread from the @Before, so each test starts from the same Rx setup.
        StandIn.rxReset()
    }

    /**
     * Binding comes before onViewReady, so the view model already has the lifecycle and basket a
     * screen would have given it. settle lets the list load before the screen is returned.
     */
    private fun openedScreen(): WishlistActivityViewModelImpl {
        val viewModel = ScreenViewModels.bound(get<WishlistActivityViewModelImpl>(WishlistActivityViewModelImpl::class.java))
        viewModel.onViewReady(RuntimeEnvironment.getApplication(), screenParams)
        StandIn.settle()
        return viewModel
    }

    @Test
    fun theCustomersWishlistListsItsProductsAndTheyAreRemovedOrPutInTheBasket() {
        StandIn.logIn(preferences, "layla@example.com", "rose-2026")
        // The customer id is set in the preferences by hand, next to the StandIn login.
        preferences.customerId = "c0001"
        // The current ids are loaded first, so the two toggles below act on the customer's
        // existing list.
        wishList.loadWishlistIds()
        wishList.toggle(WishListItemToUpdate("Rouge Velours Lipstick", "Valnodor", "makeup", "P1000"))
        wishList.toggle(WishListItemToUpdate("Lash Mascara - Volume", "Valnodor", "makeup", "P4000"))
        val basket = get<BasketViewModelImpl>(BasketViewModelImpl::class.java)
        // The basket is initialised so that the later add-to-basket has a basket to fill.
        basket.checkInitFirst()
        StandIn.settle()

        val screen = openedScreen()
        val products = screen.wishlistItems.value!!
        // The products appear in the order they were toggled in.
        assertEquals(listOf("P1000", "P4000"), products.map { it.productId })
        // The displayed name turns " - " into a line break, so "Lash Mascara - Volume" becomes two
        // lines.
        assertEquals("Lash Mascara\nVolume", products[1].name)
        assertEquals(2, screen.getTotalWishListItems())

        // Deleting publishes the removed product's id in itemToDelete, and the count drops from 2
        // to 1.
        screen.onDeleteClicked(products[0])
        StandIn.settle()
        assertEquals("P1000", screen.itemToDelete.value)
        assertEquals(1, screen.getTotalWishListItems())
        // Resetting and reloading the ids checks that the removal reached the stored wish list,
        // not only the screen's count.
        wishList.resetWishList()
        wishList.loadWishlistIds()
        assertFalse(wishList.isInWishList("P1000"))
        assertTrue(wishList.isInWishList("P4000"))

        // Moves the remaining product to the basket. The basket's local items must then include
        // it.
        screen.onAddToBasketClicked(products[1])
        StandIn.settle()
        assertTrue(basket.basket.value!!.localBasketItems.any { it.productId == "P4000" })

        screen.onDeleteClicked(products[1])
        StandIn.settle()
        // Deleting the last product brings the count to 0.
        assertEquals(0, screen.getTotalWishListItems())
    }

    @Test
    fun aGuestIsAskedToLogInAndTheListLoadsOnceLoggedIn() {
        val screen = openedScreen()
        // A guest gets the connection prompt instead of a list.
        assertEquals(WishlistConnectionState.Show, screen.wishlistConnectionDisplayState.value)

        screen.goToSignInScreen(screenParams)
        // The pending next screen is named "wishlist" and carries the screen's params as they were
        // given.
        val next = screen.coordinator.consumeNextScreenData()!!
        assertEquals("wishlist", next.name)
        assertEquals(screenParams, next.params)

        StandIn.logIn(preferences, "nour@example.com", "musk-2026")
        preferences.customerId = "c0003"
        // Setting a user on the user view model is what the open screen reacts to. After settle
        // the prompt hides and the logged-in customer's single product, P5000, is listed.
        get<UserViewModelImpl>(UserViewModelImpl::class.java).setUser(User().apply { firstName = "Nour" })
        StandIn.settle()

        assertEquals(WishlistConnectionState.Hide, screen.wishlistConnectionDisplayState.value)
        assertEquals(listOf("P5000"), screen.wishlistItems.value!!.map { it.productId })
    }

    @Test
    fun sharingTheSelectedProductsGivesTheirLinksOnTheShareSite() {
        // The configurations are loaded synchronously through blockingFirst, and must report true
        // before anything is shared.
        assertTrue(get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java)
            .loadAllConfigs(LocaleUtils.wordingConfigLocale).blockingFirst())
        StandIn.logIn(preferences, "nour@example.com", "musk-2026")
        preferences.customerId = "c0003"
        val products = openedScreen().wishlistItems.value!!
        // The share screen's view model is bound the same way as the list screen's.
        val share = ScreenViewModels.bound(get<ShareWishlistActivityViewModelImpl>(ShareWishlistActivityViewModelImpl::class.java))

        share.onSelectItem(products[0])
        StandIn.settle()
        assertEquals("P5000", share.selectedItem.value!!.productId)
        // Shares just the one selected product.
        share.shareAll(arrayListOf(products[0]))
        StandIn.settle()

        // The message has a greeting line and an intro line, then each product's name and link,
        // each line ending in a newline.
        assertEquals("Hello\nLook at my wishlist\nRose Serum\nhttps://www.store-sa.example/en/p/P5000.html\n",
            share.productToShare.value!!.message)
    }
}
