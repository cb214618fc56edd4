/*
 * Checks two coordinator routes around the store details screen, each read from the last request
 * in BaseCoordinatorImpl.activityParams. In the first, the locator view model is given the list's
 * nearest store. In the second, the details view model's bottom button is pressed. The first
 * locates the device in Riyadh and takes the first row with a store; the second feeds the details
 * view model the params a details screen would get.
 */
package fr.valnodor.aoc2.ui.store.details

import android.location.Location
import android.location.LocationManager
import com.google.gson.JsonParser
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.store.main.StoreActivity
import fr.valnodor.aoc2.ui.store.main.StoreActivityViewModelImpl
import fr.valnodor.aoc2.ui.store.main.storelist.StoreListFragmentViewModelImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A store picked in the locator's list opens the store details screen on that store, and the
 * details' bottom button opens the locator on that store's services.
 */
@RunWith(RobolectricTestRunner::class)
class StoreDetailsRouteTest {

    @Test
    fun aStorePickedInTheListOpensItsDetails() {
        val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
        StandIn.forgetUser(preferences)
        // Cleared, so the first store row is the nearest store rather than a favourite.
        preferences.setMyFavoriteStore(null)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        val locator = get<StoreActivityViewModelImpl>(StoreActivityViewModelImpl::class.java)
        val list = get<StoreListFragmentViewModelImpl>(StoreListFragmentViewModelImpl::class.java)
        // An empty permanent observer keeps the list LiveData active while the location is
        // applied.
        list.storesListItems.observeForever {}
        // Riyadh coordinates, fed straight to the locator view model.
        locator.updateLocation(RuntimeEnvironment.getApplication(),
                Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 24.7136; longitude = 46.6753 })
        // The first row with a store description skips the title row; from Riyadh that is Riyadh
        // Park.
        val nearest = StandIn.await { list.storesListItems.value?.firstOrNull { it.storeDescription != null } }.storeDescription

        // The store is clicked on the locator view model, which posts the details push.
        locator.onStoreClicked(nearest)
        StandIn.settle()

        val pushed = BaseCoordinatorImpl.activityParams.value!!
        assertEquals(StoreDetailsActivity::class.java, pushed.activity)
        // The params carry the store's id, parsed as JSON.
        assertEquals("st-riyadh-park", JsonParser.parseString(pushed.params).asJsonObject["storeId"].asString)
    }

    @Test
    fun theDetailsBottomButtonOpensTheLocatorOnTheServicesTab() {
        // Only remote config is fetched here; the user and favourite store are not reset.
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        val details = get<StoreDetailsActivityViewModelImpl>(StoreDetailsActivityViewModelImpl::class.java)
        // The params a details screen would receive, opened from the shop.
        details.onViewReady("{\"storeId\": \"st-riyadh-park\", \"storeName\": \"Riyadh Park\", \"fromScreen\": \"from_shop\"}")

        // Pressing the bottom button posts a push to the locator.
        details.onBottomButtonClicked()
        StandIn.settle()

        val pushed = BaseCoordinatorImpl.activityParams.value!!
        // The locator is asked for the "store_service" type, read from the pushed params' JSON.
        assertEquals(StoreActivity::class.java to "store_service",
                pushed.activity to JsonParser.parseString(pushed.params).asJsonObject["storeType"].asString)
    }
}
