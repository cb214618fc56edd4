/*
 * Tests the product set screen's view model against StandIn, opening set "SET1". Before each test
 * the user is forgotten, the remote config is fetched and every settings config is loaded in
 * English, so each test starts as a guest with the app's configuration. openSet takes the view
 * model from Koin, binds it with ScreenViewModels.bound, sets its user view model by reflection,
 * then calls onViewReady. The last test instead builds the real activity with Robolectric, clicks
 * its buttons and reads the result from the customer's basket. StandIn.rxReset runs after each
 * test.
 */
package fr.valnodor.aoc2.ui.productdetails

import android.content.Intent
import android.view.View
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.checkout.CheckoutCustomer
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.user.UserViewModelImpl
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModelImpl
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.productdetails.productset.ProductSetActivity
import fr.valnodor.aoc2.ui.productdetails.productset.ProductSetActivityViewModelImpl
import fr.valnodor.aoc2.ui.wishlist.ScreenViewModels
import fr.valnodor.aoc2.utils.CurrencyUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The product set page at its view model as Koin gives it, and as the app opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProductSetViewModelTest {

    /**
     * Taken from Koin when the test class is built, and shared by forgetUser in the setup and by
     * the currency used to format the expected total.
     */
    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    @Before
    fun guestWithTheAppConfig() {
        // Run first, so that a login left by another test cannot change the basket or the prices
        // these tests see.
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        // blockingFirst waits for the first emission, so no screen opens before the configs are in
        // place, and the assertion fails the test if loading reports false.
        assertTrue(get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst())
    }

    @After
    fun stop() = StandIn.rxReset()

    private fun openSet(): ProductSetActivityViewModelImpl {
        // The field is declared on BaseActivityViewModelImpl, so it is looked up on that class and
        // not on the subclass; isAccessible lets the test write it.
        val set = ScreenViewModels.bound(get<ProductSetActivityViewModelImpl>(ProductSetActivityViewModelImpl::class.java))
        // As the screen's bindCoordinator gives it.
        BaseActivityViewModelImpl::class.java.getDeclaredField("userViewModel").apply { isAccessible = true }
                .set(set, get<UserViewModelImpl>(UserViewModelImpl::class.java))
        // Called only once the user view model is set, so whatever onViewReady starts already
        // finds it in place.
        set.onViewReady("SET1")
        return set
    }

    @Test
    fun aSetShowsItsLooksAndTheirTotal() {
        val set = openSet()

        // StandIn.await hands back the lambda's value once it is present, so the name is read only
        // after the set's details have loaded.
        assertEquals("Evening Look", StandIn.await { set.mainDetailsProduct.value }.name)
        // The lipstick (89) and the mascara (35), neither on sale.
        val total = StandIn.await { set.updatedProductPricesTotals.value }
        // The expected text goes through the same CurrencyUtils call and currency as the screen:
        // 89.0 + 35.0 = 124.0, formatted in preferences.currency.
        assertEquals(CurrencyUtils.getPriceDecimalFormatAndCurrency(preferences.currency, 124.0), total.formattedActualPrice)
        // No sales price: the page shows the total alone.
        assertNull(total.formattedSalesPrice)
    }

    @Test
    fun aLooksOtherShadeReplacesItInTheBasketAndAnOutOfStockShadeCannotBeValidated() {
        val set = openSet()
        // Waiting for the totals makes sure the set has loaded before a look is chosen.
        StandIn.await { set.updatedProductPricesTotals.value }
        // Opens the shade choice of look P1000, which currently holds variant P1000-01.
        set.onProductSetLookChooseButtonCLicked("P1000", "P1000-01")
        val shades = StandIn.await { set.productSetLookDetails.value }.variantsShades!!

        set.onShadeSelected(shades.first { it.id == "P1000-02" }, 1)
        // The takeIf ties the state read to the tile now showing P1000-02, so a state left over
        // from an earlier shade cannot pass; false means this shade cannot be validated.
        assertEquals(false, StandIn.await { set.updatedChooseShadeState.value?.takeIf { set.updatedTileViewProductSetLook.value?.variantLookId == "P1000-02" } })
        set.onShadeSelected(shades.first { it.id == "P1000-03" }, 2)
        assertEquals(true, StandIn.await { set.updatedChooseShadeState.value?.takeIf { set.updatedTileViewProductSetLook.value?.variantLookId == "P1000-03" } })
        // Validating swaps the look's variant in the set, and only then does adding send the set's
        // items to the basket.
        set.onValidateNewProductSetLookVariantClicked()
        set.onAddProductToBasketClicked()

        // Compared as a set, so the order of the items does not matter: the replaced lipstick
        // P1000-03 and the untouched mascara P4000.
        assertEquals(setOf("P1000-03", "P4000"), set.multipleVariantsToAddToBasket.value!!.map { it.productId }.toSet())
    }

    @Test
    fun onThePageASetWithAnotherShadeGoesIntoTheBasketWhole() {
        // Reads the current customer's basket, which the page's add button fills.
        val customer = CheckoutCustomer()
        // The set id travels under DATA_KEY as the app passes it; setup() takes the activity
        // through create, start and resume before the test reads its view model.
        val page = Robolectric.buildActivity(ProductSetActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ProductSetActivity::class.java)
                .putExtra(BaseActivity.DATA_KEY, "SET1")).setup().get()
        val set = page.activityViewModel
        StandIn.await { set.updatedProductPricesTotals.value }
        // Clicked through the activity, not the view model, so the screen's own handling of the
        // choose button runs.
        page.onProductSetLookChooseButtonCLicked("P1000", "P1000-01")
        // The shade as the look's shade grid hands it on.
        set.onShadeSelected(StandIn.await { set.productSetLookDetails.value }.variantsShades!!.first { it.id == "P1000-03" }, 2)
        // Waits until the shade can be validated and the tile is on P1000-03, so the clicks below
        // act on that shade.
        StandIn.await { set.updatedChooseShadeState.value?.takeIf { it && set.updatedTileViewProductSetLook.value?.variantLookId == "P1000-03" } }
        // Each button is a compound view; the click must reach its inner btn_main_button to fire.
        page.findViewById<View>(R.id.cstb_validate_new_variant)!!.findViewById<View>(R.id.btn_main_button)!!.performClick()
        page.findViewById<View>(R.id.cstb_add_to_basket)!!.findViewById<View>(R.id.btn_main_button)!!.performClick()

        // The customer's basket held a lipstick and two mascaras: the set adds the coral lipstick and a mascara.
        val basket = StandIn.await { customer.basket().takeIf { it.getBasketItemByVariantId("P1000-03") != null } }
        // Quantities are read in the list's order: P1000-03 was not in the basket before, so 1;
        // the mascara held 2 and gains 1, so 3.
        assertEquals(listOf(1, 3), listOf("P1000-03", "P4000").map { basket.getBasketItemByVariantId(it)!!.quantity })
    }
}
