/*
 * Drives the store details view model, taken from Koin, through three cases against StandIn: a
 * guest opening a store from the shop, a logged-in customer making a store their favourite, and
 * the profile entry with no favourite saved. Before each test, guestAndRemoteConfig clears the
 * user and the favourite store from the preferences and requires the remote configuration fetch to
 * report "fetched". Each case passes the screen's JSON parameters to onViewReady. The view model's
 * results are then read from its LiveData values, after StandIn.await wherever loading is
 * asynchronous.
 */
package fr.valnodor.aoc2.ui.store.details

import android.content.Intent
import android.view.View
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.user.User
import fr.valnodor.aoc2.data.user.UserViewModelImpl
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A store's details at its view model as Koin gives it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StoreDetailsViewModelTest {

    /**
     * Shared with the view model, so the favourite store that the view model saves can be read
     * back here, and the one cleared here is the one it sees.
     */
    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
    /**
     * The Robolectric application is the context for the Views passed to the click handlers.
     * Activities started through it are recorded, not launched.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun guestAndRemoteConfig() {
        // Preferences outlive a single test. Clearing the user and the favourite first keeps the
        // logged-in test's favourite out of whichever test runs next.
        StandIn.forgetUser(preferences)
        preferences.setMyFavoriteStore(null)
        // The assertion stops the test here if the configuration fetch fails, rather than letting
        // it show up later as a wrong store value.
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
    }

    @Test
    fun aStoresDetailsShowItsAddressWeekAndServicesAndItsPhoneCalls() {
        val details = get<StoreDetailsActivityViewModelImpl>(StoreDetailsActivityViewModelImpl::class.java)

        // The parameters are the JSON string the screen would receive. storeId picks the store
        // StandIn returns, and from_shop is the plain shop entry, unlike from_profile in the last
        // test.
        details.onViewReady("{\"storeId\": \"st-riyadh-park\", \"storeName\": \"Riyadh Park\", \"fromScreen\": \"from_shop\"}")

        // The store loads asynchronously. StandIn.await gives the block's value once it is
        // non-null, so the checks below see the loaded store rather than an empty one.
        val store = StandIn.await { details.storeWithServicesDetails.value }
        assertEquals(listOf("Make-up lesson", "Skin diagnosis"), store.cServiceDetails.map { it.name })
        // The address and the title come from the store already loaded above, so they are read
        // directly without waiting again.
        assertEquals("Northern Ring Road Riyadh Park Mall", details.storeAddress.value)
        assertEquals("Riyadh Park", details.toolbarTitle.value)
        // Expanding lists all seven days. The check below groups them by their hours string: six
        // days at 10:00 - 22:00 and one at 16:00 - 23:00, so 6 + 1 = 7 rows.
        details.onExpandOpeningHoursDaysBtnClick()
        // Friday (the only day from 16:00) is one of the seven days from today.
        assertEquals(listOf(6, 1), details.openingHoursDays.value!!.groupingBy { it.dayOpeningHours!!.string }.eachCount()
                .let { listOf(it["10:00 - 22:00"], it["16:00 - 23:00"]) })
        // Any View serves as the click source.
        details.onClickOnCall(View(context))
        // nextStartedActivity takes the recorded intent. ACTION_DIAL opens the dialler with the
        // number filled in and places no call.
        assertEquals(Intent.ACTION_DIAL to "tel:+966112000001", shadowOf(context).nextStartedActivity.let { it.action to it.dataString })
    }

    @Test
    fun aLoggedInCustomersFavouriteStoreIsSavedOnTheirAccount() {
        // The favourite can only be saved on an account, so a StandIn customer is logged in first.
        StandIn.logIn(preferences, "layla@example.com", "rose-2026")
        val userViewModel = get<UserViewModelImpl>(UserViewModelImpl::class.java)
        // The user view model must hold a user before the click, because the saved favourite is
        // read back from its observableUser.
        userViewModel.setUser(User().apply { customerId = "c0001"; email = "layla@example.com" })
        val details = get<StoreDetailsActivityViewModelImpl>(StoreDetailsActivityViewModelImpl::class.java)
        details.onViewReady("{\"storeId\": \"st-jeddah-mall\", \"storeName\": \"Jeddah Mall\", \"fromScreen\": \"from_shop\"}")

        details.onClickOnAddToFavorites(View(context))

        // takeIf turns a user with no favourite, or another favourite, into null. await therefore
        // keeps waiting for the saved value instead of returning the user as it was before the
        // click.
        assertEquals("st-jeddah-mall", StandIn.await { userViewModel.observableUser.value?.favoriteStoreId?.takeIf { it == "st-jeddah-mall" } })
        // Besides the account, the favourite is also written to the local preferences.
        assertEquals("st-jeddah-mall", preferences.myFavoriteStoreId)
        // Once the store is the favourite, the toolbar switches to the favourite-shop title
        // resource.
        assertEquals(R.string.my_account_favorite_shop, details.toolbarTitleRes.value)
        assertEquals(true, details.isFavorite.value)
    }

    @Test
    fun theProfilesFavouriteStoreWithoutOneOffersToChooseOne() {
        val details = get<StoreDetailsActivityViewModelImpl>(StoreDetailsActivityViewModelImpl::class.java)

        // There is no storeId, and the @Before left no favourite. The profile entry therefore
        // shows the empty screen, whose bottom button offers to add a store.
        details.onViewReady("{\"fromScreen\": \"from_profile\"}")

        assertEquals(true, details.showOopsScreen.value)
        assertEquals(R.string.favourite_store_add_store, details.bottomButtonText.value)
    }
}
