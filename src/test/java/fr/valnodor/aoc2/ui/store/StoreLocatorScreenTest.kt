/*
 * Drives the store locator through real activities. The profile's bottom bar Store item is
 * clicked, and the intent it starts is built as StoreActivity. A simulated device location then
 * fills the list, and a tap on a store row or on a map info window starts StoreDetailsActivity.
 * openedStore reads the store name back out of each details intent's JSON extra.
 */
package fr.valnodor.aoc2.ui.store

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.internal.CreatorImpl
import com.google.gson.JsonParser
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.custom.storepopin.StoreItemCustomView
import fr.valnodor.aoc2.ui.profile.main.RNProfileActivity
import fr.valnodor.aoc2.ui.store.details.StoreDetailsActivity
import fr.valnodor.aoc2.ui.store.main.StoreActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The store locator opened from the bottom bar's Store, located by the device, against the stand-in: its list and its map. */
@RunWith(RobolectricTestRunner::class)
class StoreLocatorScreenTest {

    @Test
    fun theBottomBarsStoreListsTheStoresNearTheDeviceAndATapOpensTheStore() {
        val app = RuntimeEnvironment.getApplication()
        // The user is forgotten and the favourite store cleared, so the list has no favourite
        // section.
        StandIn.forgetUser(get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java).apply { setMyFavoriteStore(null) })
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        // Location permissions are granted on the application before any screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val profile = Robolectric.buildActivity(RNProfileActivity::class.java).setup().get()
        // The !! fails if the profile layout has no Store item in its bottom bar.
        profile.findViewById<android.view.View>(R.id.av_store_bottom_menu_item)!!.performClick()
        StandIn.settle()
        // The locator is built from the exact intent the profile started, extras included.
        val locator = Robolectric.buildActivity(StoreActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()

        // Coordinates in Riyadh, so Riyadh Park is the nearest store.
        val riyadh = Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 24.7136; longitude = 46.6753 }
        // Delivered through the shadow LocationManager after the locator is running.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(riyadh)
        val list = locator.findViewById<RecyclerView>(R.id.rv_store_list)!!
        // Waits until the adapter holds more than one row, beyond the first row alone.
        StandIn.await { list.adapter?.itemCount?.takeIf { it > 1 } }
        // Measured and laid out by hand to a 1080 by 4000 box, so the first rows are bound and
        // findViewHolderForAdapterPosition(1) finds a holder.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        (list.findViewHolderForAdapterPosition(1)!!.itemView as StoreItemCustomView).performClick()
        StandIn.settle()
        // Position 1, the first row after the title, is the nearest store.
        assertEquals("Riyadh Park", openedStore(locator))

        // The map page: a marker a store, and a marker's info window opens that store.
        val map = CreatorImpl.maps.last()
        // The markers come in the same nearest-first order as the list from Riyadh.
        assertEquals(listOf("Riyadh Park", "Granada Center", "Dammam Othaim", "Jeddah Mall"), map.markers().map { it.title })
        // Tapping Jeddah Mall's info window, not the nearest store's, shows the tap opens the
        // marker's own store.
        map.tapInfoWindow(map.markers().first { it.title == "Jeddah Mall" })
        StandIn.settle()
        assertEquals("Jeddah Mall", openedStore(locator))
    }

    /**
     * Asserts that the next started activity is store details and returns its storeName.
     */
    private fun openedStore(locator: StoreActivity): String {
        // nextStartedActivity removes the intent it returns, so each call reads the following one.
        val details = shadowOf(locator).nextStartedActivity
        assertEquals(StoreDetailsActivity::class.java.name, details.component!!.className)
        // The DATA_KEY extra is parsed as JSON; a missing storeName fails here.
        return JsonParser.parseString(details.getStringExtra(BaseActivity.DATA_KEY)).asJsonObject["storeName"].asString
    }
}
