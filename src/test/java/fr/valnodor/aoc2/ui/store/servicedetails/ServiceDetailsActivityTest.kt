/*
 * Follows a logged-in customer from the store screen's view model to the service details activity
 * and on to booking. Navigation goes through BaseCoordinatorImpl.activityParams, which holds the
 * activity class and parameters last pushed. The test builds the details intent from those by
 * hand, so the screen starts with exactly what the view model produced. The bottom button's click
 * is then checked by reading the next pushed activity.
 */
package fr.valnodor.aoc2.ui.store.servicedetails

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.booking.BookingActivity
import fr.valnodor.aoc2.ui.store.main.StoreActivityViewModelImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A service chosen in the locator's services tab opens its details, from which it is booked. */
@RunWith(RobolectricTestRunner::class)
class ServiceDetailsActivityTest {

    @Test
    fun aServiceShowsItsDetailsAndIsBookedFromThem() {
        StandIn.logIn(get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java), "layla@example.com", "rose-2026")
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        // Asks the store screen to open the details of one service, identified by its id.
        get<StoreActivityViewModelImpl>(StoreActivityViewModelImpl::class.java).goToServiceDetailsId("makeup-lesson")
        // Lets the queued work run before the pushed activity and parameters are read.
        StandIn.settle()
        val pushed = BaseCoordinatorImpl.activityParams.value!!
        // The pushed params go in the BaseActivity.DATA_KEY extra of an intent for the pushed
        // activity class.
        val intent = Intent(RuntimeEnvironment.getApplication(), pushed.activity).putExtra(BaseActivity.DATA_KEY, pushed.params)

        // setup takes the activity through its start-up lifecycle up to resumed and visible.
        val details = Robolectric.buildActivity(ServiceDetailsActivity::class.java, intent).setup().get()
        val description = details.findViewById<TextView>(R.id.tv_service_description)!!

        // The description fills in once the service has loaded. Mapping the empty text to null
        // makes await wait for it.
        assertEquals("A make-up artist shows you the gestures for your look.",
                StandIn.await { description.text.toString().ifEmpty { null } })
        details.findViewById<Button>(R.id.bt_bottom)!!.performClick()
        StandIn.settle()
        // The click pushes the booking screen through the same coordinator value.
        assertEquals(BookingActivity::class.java, BaseCoordinatorImpl.activityParams.value!!.activity)
    }
}
