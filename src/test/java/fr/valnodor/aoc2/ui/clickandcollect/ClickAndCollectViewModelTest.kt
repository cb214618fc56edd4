/*
 * Checks click and collect's store search twice through its view model taken from Koin, and once
 * through its screen started from ShopCoordinatorImpl's push. Each test starts as a guest with no
 * favourite or last-chosen store, after the remote config is fetched. The PlacesClient is null, so
 * place predictions are set by hand. A suggestion is picked, the stores LiveData is awaited, and a
 * store is chosen and confirmed. The choice comes back as stock info on the view model, as the
 * shipment's store when opened from checkout, or in the screen's RESULT_OK intent.
 */
package fr.valnodor.aoc2.ui.clickandcollect

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.gms.maps.internal.CreatorImpl
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.stores.local.LocalStore
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.checkout.CheckoutCustomer
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CDeliveryAvailabilityData
import fr.valnodor.aoc2.data.stores.StoresRepository
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.clickandcollect.main.ClickAndCollectActivity
import fr.valnodor.aoc2.ui.clickandcollect.main.ClickAndCollectActivityViewModelImpl
import fr.valnodor.aoc2.ui.custom.searchbar.SearchBarView
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl
import fr.valnodor.aoc2.ui.wishlist.ScreenViewModels
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Click and collect at its view model as Koin gives it (its screen is data-bound), opened as
 * the product page opens it, against the backend stand-in; and once at its screen, driven through its views.
 */
@RunWith(RobolectricTestRunner::class)
class ClickAndCollectViewModelTest {

    /**
     * Looked up from Koin when the test instance is built, before setup runs.
     */
    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun guestAndRemoteConfig() {
        // Clears both store choices, so the last-selected id checked later can only come from the
        // store picked in the test.
        StandIn.forgetUser(preferences)
        preferences.setMyFavoriteStore(null)
        preferences.setLastSelectedStoreIdForClickAndCollect(null)
        // Setup fails unless the remote config fetch reports "fetched".
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
    }

    @After
    fun stop() = StandIn.rxReset()

    @Test
    fun aSearchedAddressListsTheStoresNearestFirstAndTheChosenOneIsReturned() {
        val viewModel = get<ClickAndCollectActivityViewModelImpl>(ClickAndCollectActivityViewModelImpl::class.java)
        val stores = get<StoresRepository>(StoresRepository::class.java).observableClickAndCollectStoresData
        // An empty observer, so the stores LiveData has an observer for the whole test even with
        // no screen.
        stores.observeForever {}
        // Variant P3000, opened outside checkout, with no PlacesClient.
        viewModel.onViewReady(context, null as PlacesClient?, "{\"variantId\": \"P3000\", \"isLaunchedFromCheckout\": false}")
        // As the places client's answer to "jeddah" would give them.
        viewModel.predictionList.value = listOf(context.getString(R.string.cart_cc_my_position), "Jeddah, Saudi Arabia")

        // Index 1 picks Jeddah; index 0 is the my-position entry.
        viewModel.onSuggestionSelected(1, context)

        val found = StandIn.await { stores.value?.storesList?.takeIf { it.isNotEmpty() } }
        // The four stores must come in this order with their P3000 inventory. The !! fails if a
        // store has no inventory map.
        assertEquals(listOf("Jeddah Mall" to 2, "Riyadh Park" to 0, "Granada Center" to 4, "Dammam Othaim" to 0),
                found.map { it.name to it.storeAvailableInventory!!["P3000"] })

        // Tapping a marker must enable the validate button, and the bottom button then confirms
        // that store.
        viewModel.onMarkerClicked(found[0])
        assertTrue(viewModel.enableValidateButton.value!!)
        viewModel.onBottomButtonClicked()

        val stock = StandIn.await { viewModel.returnCurrentStoreStockInfo.value }.currentStoreStock!!
        assertEquals(listOf("IN_STOCK", "Jeddah Mall"), listOf(stock.status, stock.selectedStoreName))
        // The chosen store's id is saved as the last click-and-collect selection.
        assertEquals("st-jeddah-mall", preferences.lastStoreSelectedIdForClickAndCollect)
    }

    @Test
    fun fromCheckoutOnlyStoresHoldingTheBasketAreListedAndTheChosenOneBecomesTheShipmentsStore() {
        CheckoutCustomer()
        val basket = get<BasketViewModelImpl>(BasketViewModelImpl::class.java)
        // A new checkout customer's basket is refreshed into the basket view model before the
        // screen's view model is built.
        basket.checkRefresh()
        StandIn.settle()
        // Bound through ScreenViewModels, unlike the first test's bare view model.
        val viewModel = ScreenViewModels.bound(get<ClickAndCollectActivityViewModelImpl>(ClickAndCollectActivityViewModelImpl::class.java))
        val stores = get<StoresRepository>(StoresRepository::class.java).observableClickAndCollectStoresData
        stores.observeForever {}
        // As the screen does when it resumes.
        viewModel.addAllMediators()
        // As the checkout pushes it: the basket's products, no store chosen yet.
        viewModel.onViewReady(context, null as PlacesClient?, "{\"variantId\": \"P1000,P4000\", \"isLaunchedFromCheckout\": true}")
        viewModel.predictionList.value = listOf(context.getString(R.string.cart_cc_my_position), "Jeddah, Saudi Arabia")

        viewModel.onSuggestionSelected(1, context)

        val found = StandIn.await { stores.value?.storesList?.takeIf { it.isNotEmpty() } }
        // From checkout, only two stores are listed.
        assertEquals(listOf("Jeddah Mall", "Riyadh Park"), found.map { it.name })
        viewModel.onMarkerClicked(found[0])
        viewModel.onBottomButtonClicked()

        assertTrue(StandIn.await { viewModel.isClickAndCollectStoreShipmentSet.value })
        // The first shipment of the refreshed remote basket takes the store's id, and its shipping
        // address takes the store's city.
        val shipment = basket.remoteBasket.shipments[0]
        assertEquals("st-jeddah-mall", shipment.storeId)
        assertEquals("Jeddah", shipment.shipping_address!!.city)
    }

    /** Lets the screen lay out and run its transitions. */
    private fun ui() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Texts of the given TextView in each child row currently laid out, skipping rows without it.
     * ui() must have run first, or the list may have no rows.
     */
    private fun RecyclerView.titles(id: Int) = (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    @Test
    fun onTheScreenTheSuggestionTappedListsTheStoresAndTheMarkerTappedIsHandedBackToTheProductPage() {
        // The product page's call for variant P3000.
        get<ShopCoordinatorImpl>(ShopCoordinatorImpl::class.java).onChooseDeliveryStoreClicked("P3000")
        StandIn.settle()
        val pushed = BaseCoordinatorImpl.activityParams.value!!
        val intent = Intent(context, pushed.activity).putExtra(BaseActivity.DATA_KEY, pushed.params)
        val screen = Robolectric.buildActivity(ClickAndCollectActivity::class.java, intent).setup().get()
        screen.findViewById<SearchBarView>(R.id.sv_search_bar)!!.focus(true)
        // As the places client's answer to "jeddah" would give them.
        screen.activityClickAndCollectBinding.viewModel!!.predictionList.value = listOf(context.getString(R.string.cart_cc_my_position), "Jeddah, Saudi Arabia")
        ui()

        val suggestions = screen.findViewById<RecyclerView>(R.id.rv_places_suggestions)!!
        // The row for "Jeddah, Saudi Arabia" shows only Jeddah, and drop(1) skips the my-position
        // row.
        assertEquals(listOf("Jeddah"), suggestions.titles(R.id.tv_suggestion_name).drop(1))
        suggestions.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val rows = screen.findViewById<RecyclerView>(R.id.rv_store_list)!!
        // Each poll runs the main looper for a second, until the store list has titles.
        StandIn.await { ui(); rows.titles(R.id.tv_store_title).takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Jeddah Mall", "Riyadh Park", "Granada Center", "Dammam Othaim"), rows.titles(R.id.tv_store_title))
        // The map tab shows the same stores; a store is chosen on it.
        val map = CreatorImpl.maps.last()
        map.tap(map.markers().first { (it.tag as LocalStore).name == "Jeddah Mall" })
        // The tap must have enabled the bottom button before it is clicked.
        screen.findViewById<View>(R.id.bt_bottom)!!.apply { assertTrue(isEnabled) }.performClick()

        // takeIf turns false into null, so the wait lasts until the screen is finishing.
        StandIn.await { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The result intent carries the stock info as a Serializable under this key, and !! fails
        // if it has no current store stock.
        val stock = (shadowOf(screen).resultIntent.getSerializableExtra("key:click_and_collect_store_info") as CDeliveryAvailabilityData).currentStoreStock!!
        assertEquals(listOf("IN_STOCK", "Jeddah Mall"), listOf(stock.status, stock.selectedStoreName))
    }
}
