/*
 * Logs a customer in, fetches remote config and loads a store's details with its services through
 * StandIn. It then presses the first service's detail button. The screen the coordinator pushes is
 * started with the pushed params under BaseActivity.DATA_KEY. The test passes when that screen's
 * WebView last loaded the service's booking URL.
 */
package fr.valnodor.aoc2.ui.booking

import android.content.Intent
import android.webkit.WebView
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.store.details.StoreDetailsActivityViewModelImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A store service booked from a store's details opens its booking page in the booking screen. */
@RunWith(RobolectricTestRunner::class)
class BookingActivityTest {

    /**
     * Taken from Koin when the test class is built, and handed to StandIn.logIn.
     */
    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    @Test
    fun aBookableServiceOfAStoreOpensItsBookingPage() {
        StandIn.logIn(preferences, "layla@example.com", "rose-2026")
        // Checking the fetch result here makes a failed fetch stop the test at this line rather
        // than at the URL check.
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        val details = get<StoreDetailsActivityViewModelImpl>(StoreDetailsActivityViewModelImpl::class.java)
        // The params are a JSON string naming the store's id, its name and the screen it was
        // opened from.
        details.onViewReady("{\"storeId\": \"st-riyadh-park\", \"storeName\": \"Riyadh Park\", \"fromScreen\": \"from_shop\"}")
        val makeUpLesson = StandIn.await { details.storeWithServicesDetails.value }.cServiceDetails.first()

        details.onServiceDetailButtonClicked(makeUpLesson)
        StandIn.settle()
        val pushed = BaseCoordinatorImpl.activityParams.value!!
        // The intent carries the pushed class and params under DATA_KEY, so BookingActivity reads
        // what the coordinator pushed.
        val intent = Intent(RuntimeEnvironment.getApplication(), pushed.activity).putExtra(BaseActivity.DATA_KEY, pushed.params)
        val booking = Robolectric.buildActivity(BookingActivity::class.java, intent).setup().get()

        assertEquals("https://booking.store-sa.example/makeup-lesson", shadowOf(booking.findViewById<WebView>(R.id.webView1)!!).lastLoadedUrl)
    }
}
