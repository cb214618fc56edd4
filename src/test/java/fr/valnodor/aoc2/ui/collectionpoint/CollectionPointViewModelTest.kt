package fr.valnodor.aoc2.ui.collectionpoint

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.gms.maps.internal.CreatorImpl
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.collectionpoint.local.LocalCollectionPoint
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.checkout.CheckoutCustomer
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.user.User
import fr.valnodor.aoc2.data.user.UserViewModelImpl
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl
import fr.valnodor.aoc2.ui.collectionpoint.main.CollectionPointActivity
import fr.valnodor.aoc2.ui.collectionpoint.main.list.CollectionPointListFragment
import fr.valnodor.aoc2.ui.collectionpoint.main.CollectionPointActivityViewModelImpl
import fr.valnodor.aoc2.ui.collectionpoint.main.getCollectionPointViewModel
import fr.valnodor.aoc2.ui.custom.searchbar.SearchBarView
import fr.valnodor.aoc2.ui.wishlist.ScreenViewModels
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.compat.ViewModelCompat
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The collection point picker at its view model as Koin gives it (its screen is data-bound),
 * opened from the checkout by a customer with a basket, against the backend stand-in; and once at its
 * screen, driven through its views.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionPointViewModelTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        System.clearProperty("valnodor.location")
        StandIn.rxReset()
    }

    @Test
    fun aSearchedAddressListsThePointsAndTheChosenOneBecomesTheShippingAddress() {
        val customer = CheckoutCustomer()
        get<SiteConfigurationRepository>(SiteConfigurationRepository::class.java).loadSiteConfig().blockingFirst()
        get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst()
        val basket = get<BasketViewModelImpl>(BasketViewModelImpl::class.java)
        basket.checkRefresh()
        StandIn.settle()
        val users = get<UserViewModelImpl>(UserViewModelImpl::class.java)
        // The customer as the log-in loads it.
        users.setUser(User().apply { firstName = "Test"; lastName = "Customer" })
        // What the screen gives its view model when it binds and resumes.
        val viewModel = ScreenViewModels.bound(get<CollectionPointActivityViewModelImpl>(CollectionPointActivityViewModelImpl::class.java))
        BaseActivityViewModelImpl::class.java.getDeclaredField("userViewModel").apply { isAccessible = true }.set(viewModel, users)
        viewModel.addAllMediators()
        viewModel.onViewReady(context, null as PlacesClient?, "{\"variantsIds\": \"P1000,P4000\"}")
        // Both tabs and the location permission ready: the screen asks for the position.
        viewModel.onMapOrListViewReady()
        viewModel.onMapOrListViewReady()
        viewModel.onPermissionChecked()
        assertTrue(viewModel.getLocation.value!!)
        // As the places client's answer to "king fahd" would give them.
        viewModel.predictionList.value = listOf(context.getString(R.string.cart_cc_my_position), "King Fahd Road, Riyadh, Saudi Arabia")

        viewModel.onSuggestionSelected(1, context)

        val points = StandIn.await { viewModel.getCollectionPointViewModel().observablePackStationPickupPoints.value }
        assertEquals(listOf("Olaya Pharmacy", "Malaz Mini Market"), points.map { it.name })
        viewModel.onCollectionPointItemClicked(points[0])
        assertTrue(viewModel.enableValidateButton.value!!)
        viewModel.onBottomButtonClicked()

        assertTrue(StandIn.await { viewModel.getObservableOnUpdateShippingAddressSuccess().value })
        assertEquals("rp-olaya", basket.remoteBasket.shipments[0].shipping_address!!.addressId)
        assertEquals(customer.basketId, basket.remoteBasket.basketId)
    }

    /** Lets the screen lay out and run its transitions. */
    private fun ui() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun RecyclerView.titles(id: Int) = (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    /** The picker as the checkout pushes it, asked for the points near the device (at that position). */
    private fun pickerAtMyPosition(position: String): CollectionPointActivity {
        get<SiteConfigurationRepository>(SiteConfigurationRepository::class.java).loadSiteConfig().blockingFirst()
        get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst()
        get<BasketViewModelImpl>(BasketViewModelImpl::class.java).checkRefresh()
        get<UserViewModelImpl>(UserViewModelImpl::class.java).setUser(User().apply { firstName = "Test"; lastName = "Customer" })
        get<RNCheckoutCoordinatorImpl>(RNCheckoutCoordinatorImpl::class.java).onChooseCollectionPointClicked("P1000,P4000")
        StandIn.settle()
        val pushed = BaseCoordinatorImpl.activityParams.value!!
        val intent = Intent(context, pushed.activity).putExtra(BaseActivity.DATA_KEY, pushed.params)
        // The app may use the device's position.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        System.setProperty("valnodor.location", position)
        val screen = Robolectric.buildActivity(CollectionPointActivity::class.java, intent).setup().get()
        screen.findViewById<SearchBarView>(R.id.sv_search_bar)!!.focus(true)
        // The suggestions as for "king fahd"; the first one is the device's position.
        ViewModelCompat.getViewModel(screen, CollectionPointActivityViewModelImpl::class.java).predictionList.value =
                listOf(context.getString(R.string.cart_cc_my_position), "King Fahd Road, Riyadh, Saudi Arabia")
        ui()

        screen.findViewById<RecyclerView>(R.id.rv_places_suggestions)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        return screen
    }

    /** A tall screen, where both points' rows fit. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun onTheScreenMyPositionListsThePointsNearTheDeviceAndTheMarkerTappedBecomesTheShippingAddress() {
        val customer = CheckoutCustomer()
        // In Riyadh, by Olaya Pharmacy.
        val screen = pickerAtMyPosition("24.6990,46.6850")

        val rows = screen.findViewById<RecyclerView>(R.id.rv_collection_point_list)!!
        StandIn.await { ui(); rows.titles(R.id.tv_collection_point_title).takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Olaya Pharmacy", "Malaz Mini Market"), rows.titles(R.id.tv_collection_point_title))
        // The map tab shows the same points; a point is chosen on it.
        val map = CreatorImpl.maps.last()
        map.tap(map.markers().first { (it.tag as LocalCollectionPoint).name == "Olaya Pharmacy" })
        screen.findViewById<View>(R.id.bt_bottom)!!.apply { assertTrue(isEnabled) }.performClick()

        StandIn.await { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val basket = get<BasketViewModelImpl>(BasketViewModelImpl::class.java).remoteBasket
        assertEquals(listOf(customer.basketId, "rp-olaya"), listOf(basket.basketId, basket.shipments[0].shipping_address!!.addressId))
    }

    @Test
    fun aPositionWhosePlaceHasNoStreetListsThePointsOfItsCity() {
        CheckoutCustomer()
        // By Tahlia Kiosk in Jeddah, a place that the geocoder gives without a street.
        val screen = pickerAtMyPosition("21.5433,39.1728")

        val rows = screen.findViewById<RecyclerView>(R.id.rv_collection_point_list)!!
        StandIn.await { ui(); rows.titles(R.id.tv_collection_point_title).takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Tahlia Kiosk"), rows.titles(R.id.tv_collection_point_title))
    }

    @Test
    fun noPointNearTheDeviceShowsTheNoPointsMessage() {
        CheckoutCustomer()
        // In Dammam, where there is none.
        val screen = pickerAtMyPosition("26.4207,50.0888")

        val list = screen.supportFragmentManager.fragments.filterIsInstance<CollectionPointListFragment>().single().requireView()
        StandIn.await { ui(); list.findViewById<View>(R.id.cl_oops_container)!!.takeIf { it.isShown } }
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.rv_collection_point_list)!!.childCount)
    }
}
