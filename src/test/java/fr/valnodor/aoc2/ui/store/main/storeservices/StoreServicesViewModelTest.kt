/*
 * Runs the store locator's services tab view model, taken from Koin, as a guest against StandIn.
 * The services load in order, and swiping to one fills the analytics event map. Choosing one
 * publishes its id for navigation, and a load failure becomes a dialog.
 */
package fr.valnodor.aoc2.ui.store.main.storeservices

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import java.io.IOException

/** The store locator's services tab at its view model as Koin gives it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class StoreServicesViewModelTest {

    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    @Test
    fun theServicesTabPagesTheServicesAndOpensOneOfThem() {
        // The guest state and the configuration are set inline, as this class has no @Before.
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        val services = get<StoreServicesFragmentViewModelImpl>(StoreServicesFragmentViewModelImpl::class.java)

        // The list arrives asynchronously, so it is awaited. Its order is the order the tab pages
        // through.
        assertEquals(listOf("Make-up lesson", "Skin diagnosis", "Brow bar"),
                StandIn.await { services.storesServicesList.value }.map { it.cServiceDetail!!.name })
        // The backgrounds follow the same order as the services, so index 2 is the third service's
        // picture.
        assertEquals("https://www.store-sa.example/services/brow-bar.jpg", services.backgroundList.value!![2])
        // The swipe takes a zero-based position, while the event reports it one-based over the
        // total: position 2 of 3 services gives service_number 3/3.
        services.onSwipeOnServicePicture(2)
        assertEquals(mapOf("service_number" to "3/3", "service_name" to "Brow bar", "service_action" to "discover"),
                services.fbaEvents.value!!.fbaEventsMap)
        services.onDiscoverServiceDetailsButtonClicked("brow-bar")
        assertEquals("brow-bar", services.goToServiceDetailsId.value)
        // Services that fail to load are told to the customer.
        services.onLoadAllStoresServicesError(IOException("offline"))
        // The exception's own text is not shown. Any load error maps to the generic
        // technical_error message resource.
        assertEquals(R.string.technical_error, services.dialog.value!!.messageRes)
    }
}
