package fr.valnodor.aoc2.data

import fr.valnodor.aoc2.data.network.products.ProductsListUrlBuilder
import fr.valnodor.aoc2.data.network.remoteconfig.RemoteConfigSingleton
import fr.valnodor.aoc2.data.productsdetails.local.LocalPromotionBanner
import fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails.PdpProductSecondaryDetails
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** The rules that the shop's lists and product pages rest on. */
@RunWith(RobolectricTestRunner::class)
class ShopRulesTest {

    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    @Test
    fun inTheEmiratesAListIsLimitedToTheCountryAndToADefaultPriceRangeUnlessTheCustomerSetsOne() {
        // Cleared first, so no country stored by another test stays in the preferences the builder
        // reads.
        preferences.applicationCountry = null
        MarketConfig(preferences).setData(mapOf("environment" to "staging", "market" to "AE", "date" to "2026-12-17", "hour" to "10:30"))
        RemoteConfigSingleton.instance.market = "AE"
        val builder = ProductsListUrlBuilder(preferences)

        // The two calls differ only in their refinement map. A LinkedHashMap keeps the order in
        // which the refinements reach the URL.
        val byBrand = builder.getProductsListAfterRefinement(listOf("product_search"), 0, 20, null, "en-AE", null,
                linkedMapOf("refine_3" to "cgid=makeup", "refine_4" to "c_brand=valnodor"))
        val byPrice = builder.getProductsListAfterRefinement(listOf("product_search"), 0, 20, null, "en-AE", null,
                linkedMapOf("refine_3" to "price=(100..250)"))

        // The fixed refinements are refine_1 and refine_2: the market's follow the customer's.
        assertTrue(byBrand.endsWith("&refine_4=c_brand=valnodor&refine_5=c_productCountriesEnabled=AE&refine_6=price=(0.01..1000)"))
        // When the customer already refines by price, the market adds only the country refinement,
        // at the next index (4), and no default price range.
        assertTrue(byPrice.endsWith("&refine_3=price=(100..250)&refine_4=c_productCountriesEnabled=AE"))
    }

    @Test
    fun aPromotionBannerNeedsATitleAndShowsUntilItsLastDay() {
        // Only the title and the end date vary; the other promotion fields stay null.
        fun banner(title: String?, endDate: String?) =
                LocalPromotionBanner(PdpProductSecondaryDetails.CProductPromotion("PROMO", null, title, null, null, null, endDate))

        assertTrue(banner("20% off", null).isValidToShow())
        assertTrue(banner("20% off", "2099-12-31").isValidToShow())
        // An end date already past hides the banner, and a missing title hides it whatever the
        // date.
        assertFalse(banner("20% off", "2020-01-31").isValidToShow())
        assertFalse(banner(null, null).isValidToShow())
    }
}
