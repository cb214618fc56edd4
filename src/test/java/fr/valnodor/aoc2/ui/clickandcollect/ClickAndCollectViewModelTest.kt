package fr.valnodor.aoc2.ui.clickandcollect

import com.google.android.libraries.places.api.net.PlacesClient
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.checkout.CheckoutCustomer
import fr.valnodor.aoc2.data.stores.StoresRepository
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.clickandcollect.main.ClickAndCollectActivityViewModelImpl
import fr.valnodor.aoc2.ui.wishlist.ScreenViewModels
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Click and collect (M1) at its view model as Koin gives it (its screen is data-bound), opened as
 * the product page opens it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ClickAndCollectViewModelTest {

    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun guestAndRemoteConfig() {
        StandIn.forgetUser(preferences)
        preferences.setMyFavoriteStore(null)
        preferences.setLastSelectedStoreIdForClickAndCollect(null)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
    }

    @After
    fun stop() = StandIn.rxReset()

    @Test
    fun aSearchedAddressListsTheStoresNearestFirstAndTheChosenOneIsReturned() {
        val viewModel = get<ClickAndCollectActivityViewModelImpl>(ClickAndCollectActivityViewModelImpl::class.java)
        val stores = get<StoresRepository>(StoresRepository::class.java).observableClickAndCollectStoresData
        stores.observeForever {}
        viewModel.onViewReady(context, null as PlacesClient?, "{\"variantId\": \"P3000\", \"isLaunchedFromCheckout\": false}")
        // As the places client's answer to "jeddah" would give them.
        viewModel.predictionList.value = listOf(context.getString(R.string.cart_cc_my_position), "Jeddah, Saudi Arabia")

        viewModel.onSuggestionSelected(1, context)

        val found = StandIn.await { stores.value?.storesList?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Jeddah Mall" to 2, "Riyadh Park" to 0, "Granada Center" to 4, "Dammam Othaim" to 0),
                found.map { it.name to it.storeAvailableInventory!!["P3000"] })

        viewModel.onMarkerClicked(found[0])
        assertTrue(viewModel.enableValidateButton.value!!)
        viewModel.onBottomButtonClicked()

        val stock = StandIn.await { viewModel.returnCurrentStoreStockInfo.value }.currentStoreStock!!
        assertEquals(listOf("IN_STOCK", "Jeddah Mall"), listOf(stock.status, stock.selectedStoreName))
        assertEquals("st-jeddah-mall", preferences.lastStoreSelectedIdForClickAndCollect)
    }

    @Test
    fun fromCheckoutOnlyStoresHoldingTheBasketAreListedAndTheChosenOneBecomesTheShipmentsStore() {
        CheckoutCustomer()
        val basket = get<BasketViewModelImpl>(BasketViewModelImpl::class.java)
        basket.checkRefresh()
        StandIn.settle()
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
        assertEquals(listOf("Jeddah Mall", "Riyadh Park"), found.map { it.name })
        viewModel.onMarkerClicked(found[0])
        viewModel.onBottomButtonClicked()

        assertTrue(StandIn.await { viewModel.isClickAndCollectStoreShipmentSet.value })
        val shipment = basket.remoteBasket.shipments[0]
        assertEquals("st-jeddah-mall", shipment.storeId)
        assertEquals("Jeddah", shipment.shipping_address!!.city)
    }
}
