/*
 * Checks the product page against StandIn in two ways. One is its Koin view model, bound with
 * ScreenViewModels and given a user view model by reflection before onViewReady. The other is a
 * built ProductDetailsActivity whose views are clicked. Each test starts as a guest with the
 * remote and English configs loaded, and @After resets Rx through StandIn. Values are read with
 * StandIn.await, with takeIf guards so a value from before a change is not taken for the new one.
 */
package fr.valnodor.aoc2.ui.productdetails

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.checkout.CheckoutCustomer
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.productsdetails.local.StockStatus
import fr.valnodor.aoc2.data.user.UserViewModelImpl
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.custom.horizantalviews.CustomTextRatingView
import fr.valnodor.aoc2.ui.wishlist.ScreenViewModels
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The product page at its view model as Koin gives it, and as the app opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsViewModelTest {

    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    @Before
    fun guestWithTheAppConfig() {
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        assertTrue(get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst())
    }

    @After
    fun stop() = StandIn.rxReset()

    private fun open(productId: String): ProductDetailsActivityViewModelImpl {
        val page = ScreenViewModels.bound(get<ProductDetailsActivityViewModelImpl>(ProductDetailsActivityViewModelImpl::class.java))
        // As the screen's bindCoordinator gives it.
        BaseActivityViewModelImpl::class.java.getDeclaredField("userViewModel").apply { isAccessible = true }
                .set(page, get<UserViewModelImpl>(UserViewModelImpl::class.java))
        // The params name the variant and an origin, as a push from the home sends them.
        page.onViewReady(RuntimeEnvironment.getApplication(), "{\"productId\": \"$productId\", \"origin\": \"home\"}")
        return page
    }

    @Test
    fun aShadeChosenOnThePageIsTheOneAddedToTheBasketAndAnOutOfStockShadeShowsSo() {
        val page = open("P1000-01")
        // P1000-01 opens as the Ruby shade once the main details are set.
        assertEquals("Ruby", StandIn.await { page.localProductMainDetails.value }.variantName)
        val shades = page.localProductMainDetails.value!!.variantsShades!!

        // Selecting the second shade reloads the details; the takeIf waits for variant P1000-02
        // instead of reading Ruby again, and that shade reports out of stock.
        page.onShadeSelected(shades[1], 1)
        assertEquals("Nude", StandIn.await { page.localProductMainDetails.value?.takeIf { it.variantId == "P1000-02" } }.variantName)
        assertEquals(StockStatus.OUT_OF_STOCK, StandIn.await { page.localProductAvailability.value }.productStockStatus)

        page.onShadeSelected(shades[2], 2)
        StandIn.await { page.localProductMainDetails.value?.takeIf { it.variantId == "P1000-03" } }
        page.onAddProductToBasketClicked()
        // Adding to the basket takes the variant selected last, P1000-03, not the one the page
        // opened with.
        assertEquals("P1000-03", page.variantIdToAddToBasket.value)
    }

    @Test
    fun anotherSizeShowsItsOwnPrice() {
        val page = open("P2000-50")
        assertEquals("420.00 SAR", StandIn.await { page.variantPriceDetails.value }.actualPrice)

        // Switches from variant P2000-50 to P2000-100; the price is read only once
        // currentVariantId has moved, so 420.00 SAR is not read a second time.
        page.onVariantMlItemClicked("P2000-50", "P2000-100")

        assertEquals("690.00 SAR", StandIn.await { page.variantPriceDetails.value?.takeIf { page.currentVariantId == "P2000-100" } }.actualPrice)
    }

    @Test
    fun onThePageAShadeChosenOnceTheRecommendationsAreShownGoesIntoTheBasket() {
        // The customer whose basket is read at the end of the test.
        val customer = CheckoutCustomer()
        // The page as the product page's push opens it.
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity::class.java)
                .putExtra(BaseActivity.DATA_KEY, "{\"productId\": \"P1000-01\", \"origin\": \"home\"}")).setup().get()
        // The recommendation tiles, each with a rating bar, come before the page's own bar.
        StandIn.await { page.findViewById<ViewGroup>(R.id.ll_product_recommendations)!!.takeIf { it.childCount > 0 } }
        // The rating row shows the number of reviews in its wording, beside its stars.
        val ratingRow = StandIn.await { page.findViewById<ViewGroup>(R.id.ll_other_information_container)!!.children.filterIsInstance<CustomTextRatingView>().firstOrNull() }
        // The first child of the first rating row is its count label, three reviews for P1000.
        assertEquals("(3)", (ratingRow.getChildAt(0) as TextView).text.toString())

        // The shade's index in variantsShades is used as its adapter position in the shade
        // selector.
        val coral = page.activityViewModel.localProductSecondaryDetails.value!!.variantsShades!!.indexOfFirst { it.id == "P1000-03" }
        // The view holder exists only once the list is laid out, hence the await.
        StandIn.await { page.findViewById<RecyclerView>(R.id.ss_linear_shade_selector)!!.findViewHolderForAdapterPosition(coral) }.itemView.performClick()
        val addToBasket = page.findViewById<View>(R.id.cstb_add_to_basket)!!.findViewById<View>(R.id.btn_main_button)!!
        // Clicked only once the button is enabled and the view model has switched to P1000-03, so
        // the add takes that shade.
        StandIn.await { addToBasket.takeIf { it.isEnabled && page.activityViewModel.currentVariantId == "P1000-03" } }.performClick()
        // One unit of the coral shade lands in the basket.
        assertEquals(1, StandIn.await { customer.basket().getBasketItemByVariantId("P1000-03") }.quantity)
    }
}
