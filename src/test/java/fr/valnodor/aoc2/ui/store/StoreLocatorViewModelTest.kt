/*
 * Checks StoreActivityViewModelImpl and StoreListFragmentViewModelImpl, both from Koin, as a pair.
 * A place picked from the predictions, or a device location fed to the locator, shows up as rows
 * in the list view model. rows() turns each row into a section title or a name and distance
 * string, so each expected list checks order, sections and distances together. Each test starts as
 * a guest with no favourite store and with remote config fetched.
 */
package fr.valnodor.aoc2.ui.store

import android.location.Location
import android.location.LocationManager
import com.google.android.libraries.places.api.net.PlacesClient
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.store.main.StoreActivityViewModelImpl
import fr.valnodor.aoc2.ui.store.main.storelist.StoreListFragmentViewModelImpl
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The store locator at its view models as Koin gives them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StoreLocatorViewModelTest {

    /**
     * Taken from Koin at construction, so the reset in guestAndRemoteConfig acts on the instance
     * each test uses.
     */
    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun guestAndRemoteConfig() {
        StandIn.forgetUser(preferences)
        // Cleared here, so only the favourite test has a favourite section.
        preferences.setMyFavoriteStore(null)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
    }

    /** The list's rows once there: a title's type, or a store's name and distance. */
    private fun rows(list: StoreListFragmentViewModelImpl): List<String> {
        // An empty permanent observer keeps the LiveData active, so a value produced only while it
        // is observed still appears.
        list.storesListItems.observeForever {}
        // Waits for a non-empty list.
        return StandIn.await { list.storesListItems.value?.takeIf { it.isNotEmpty() } }.map {
            // A comma decimal is turned into a point, so "842,7" reads "842.7". A row without a
            // store shows its type's name, such as TITLE_ALL_STORES.
            it.storeDescription?.let { store -> "${store.name} ${store.distance?.replace(',', '.')}" } ?: it.type.name
        }
    }

    @Test
    fun aChosenPlaceIsGeocodedAndItsStoresAreListedNearestFirst() {
        val locator = get<StoreActivityViewModelImpl>(StoreActivityViewModelImpl::class.java)
        val list = get<StoreListFragmentViewModelImpl>(StoreListFragmentViewModelImpl::class.java)
        // The null is cast to PlacesClient to pick that overload; the predictions are then set by
        // hand.
        locator.onViewReady(context, null as PlacesClient?)
        // As the places client's answer to "jeddah" would give them.
        locator.predictionList.value = listOf(context.getString(R.string.cart_cc_my_position), "Jeddah, Saudi Arabia")

        // Index 1 selects "Jeddah, Saudi Arabia"; index 0 is the my-position entry.
        locator.onSuggestionSelected(1, context)

        // From Jeddah, Jeddah Mall is nearest at 17.9 km, then the rest by growing distance.
        assertEquals(listOf("TITLE_ALL_STORES", "Jeddah Mall 17.9 km", "Riyadh Park 842.7 km", "Granada Center 853.0 km",
                "Dammam Othaim 1235.0 km"), rows(list))
        // The chosen prediction's text becomes the search text.
        assertEquals("Jeddah, Saudi Arabia", locator.searchText.value)
    }

    @Test
    fun aPositionFixListsTheFavouriteStoreFirst() {
        // Jeddah Mall is made the favourite before the view models are taken.
        preferences.setMyFavoriteStore("st-jeddah-mall")
        val locator = get<StoreActivityViewModelImpl>(StoreActivityViewModelImpl::class.java)
        val list = get<StoreListFragmentViewModelImpl>(StoreListFragmentViewModelImpl::class.java)

        // A location in Riyadh, fed straight to the view model.
        locator.updateLocation(context, Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 24.7136; longitude = 46.6753 })

        // The favourite section comes first even at 845.8 km. The other stores follow nearest
        // first from Riyadh (6.6, 9.1, 391.5 km), and Jeddah Mall is not repeated there.
        assertEquals(listOf("TITLE_FAVORITE", "Jeddah Mall 845.8 km", "TITLE_ALL_STORES", "Riyadh Park 6.6 km", "Granada Center 9.1 km",
                "Dammam Othaim 391.5 km"), rows(list))
    }

    @Test
    fun anAddressThatMatchesNoPlaceShowsTheSearchError() {
        val locator = get<StoreActivityViewModelImpl>(StoreActivityViewModelImpl::class.java)
        // Opened as in the place test, with the same null client.
        locator.onViewReady(context, null as PlacesClient?)
        // "Atlantis" matches no place, so it cannot be geocoded.
        locator.predictionList.value = listOf(context.getString(R.string.cart_cc_my_position), "Atlantis")

        // Index 1 selects "Atlantis".
        locator.onSuggestionSelected(1, context)

        // The error is known by the dialog's payload, not its text.
        assertEquals("getAddressLocationError", StandIn.await { locator.dialog.value }.payload)
    }
}
