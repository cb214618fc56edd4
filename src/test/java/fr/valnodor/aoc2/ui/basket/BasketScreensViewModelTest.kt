/*
 * Drives the basket's two fragment view models and checks each result against one shared
 * BasketViewModelImpl that customersBasket prepares. The filled-basket test reaches its view model
 * through the BasketDetailActivity that Robolectric sets up, so the fragment the screen chose is
 * part of the check. The empty-basket test takes its view model straight from Koin. Both tests
 * call StandIn.settle after each action before reading the basket.
 */
package fr.valnodor.aoc2.ui.basket

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.checkout.CheckoutCustomer
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.ui.basket.main.BasketDetailActivity
import fr.valnodor.aoc2.ui.basket.main.empty.BasketEmptyFragmentViewModelImpl
import fr.valnodor.aoc2.ui.basket.main.filled.BasketFilledFragment
import fr.valnodor.aoc2.ui.basket.main.filled.BasketFilledFragmentViewModelImpl
import fr.valnodor.aoc2.ui.custom.basket.SlidingBasketItemView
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

/** The basket's fragments' view models as their screen or Koin gives them, for a customer with a basket on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BasketScreensViewModelTest {

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    fun stop() = StandIn.rxReset()

    /**
     * The steps run in a fixed order: the customer comes first, then both configurations are
     * awaited with blockingFirst, and only then is the basket refreshed, with settle letting the
     * refresh finish before the basket is returned.
     */
    private fun customersBasket(): BasketViewModelImpl {
        // The instance is not kept; only its construction is used.
        CheckoutCustomer()
        get<SiteConfigurationRepository>(SiteConfigurationRepository::class.java).loadSiteConfig().blockingFirst()
        get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst()
        val basket = get<BasketViewModelImpl>(BasketViewModelImpl::class.java)
        basket.checkRefresh()
        StandIn.settle()
        return basket
    }

    @Test
    fun theFilledBasketChangesAQuantityDeletesALineAndOrders() {
        val basket = customersBasket()
        // The basket screen as the app opens it shows the filled basket's fragment, with its view model.
        val activity = Robolectric.buildActivity(BasketDetailActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), BasketDetailActivity::class.java)).setup().get()
        // Settling before the lookup lets the screen pick its fragment, and single() fails unless
        // exactly one BasketFilledFragment is attached.
        StandIn.settle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<BasketFilledFragment>().single()
        // Fetched for the fragment as owner, so it is the view model that fragment shows.
        val screen = ViewModelCompat.getViewModel(fragment, BasketFilledFragmentViewModelImpl::class.java)

        // Each line shows its price with the basket's currency.
        val lipstickRow = fragment.requireView().findViewById<ViewGroup>(R.id.basket_products_container)!!.children
                .filterIsInstance<SlidingBasketItemView>().first { it.productId == "P1000" }
        assertEquals("89.00 SAR", lipstickRow.findViewById<TextView>(R.id.tv_basket_item_price)!!.text.toString())

        // The mascara starts at quantity 2, and the quantity list offered runs from 0 to 9, ten
        // choices.
        val mascara = screen.localBasket.value!!.getProductById("P4000")
        screen.onBasketTileQuantityClicked(mascara)
        assertEquals(2, screen.quantityListMutable.value!!.itemQuantity)
        assertEquals((0..9).toList(), screen.quantityListMutable.value!!.quantities)
        // Picking 3 sets the mascara to 3, so the product total becomes 89 + 3 × 35 = 194.
        screen.onQuantityItemClickListener(3)
        StandIn.settle()
        assertEquals(89.0 + 3 * 35.0, basket.remoteBasket.productTotal!!, 0.001)

        val lipstick = screen.localBasket.value!!.getProductById("P1000")
        // The menu is opened before the delete, in the order a user's taps would follow.
        screen.onMenuClicked(lipstick)
        screen.deleteItem(lipstick)
        StandIn.settle()
        assertEquals(listOf("P4000"), screen.localBasket.value!!.localBasketItems.map { it.productId })

        screen.onOrderButtonClicked()
        assertEquals(false, screen.goToLoyaltyGdprScreen.value)
    }

    @Test
    fun theEmptyBasketShowsRecommendationsThatGoToTheBasket() {
        val basket = customersBasket()
        val screen = get<BasketEmptyFragmentViewModelImpl>(BasketEmptyFragmentViewModelImpl::class.java)
        screen.deviceUniqueId = "device-1"
        screen.viewReady()
        StandIn.settle()

        val recommended = screen.recommendations().value!!.flatten()
        assertTrue(recommended.isNotEmpty())
        assertEquals(false, screen.loadingRecommendations().value)
        // The stand-in's basket takes product ids: a product sold as itself (its variant is the product).
        val product = recommended.first { it.variantId == it.productId && it.productId !in listOf("P1000", "P4000") }
        screen.onAddToBasketClicked(product)
        StandIn.settle()
        // Matches on variantId, which equals productId for the chosen product.
        assertTrue(basket.remoteBasket.productItems.any { it.productId == product.variantId })
    }
}
