/*
 * Robolectric tests that load a product's data through the app's repositories, which come from
 * Koin, with the StandIn backend answering. Before each test the user is forgotten, so each test
 * runs as a guest; the remote config is then fetched and the "en" settings are loaded. Each
 * repository callback writes into a local variable or into the shared failure field. awaitResult
 * waits on StandIn.await and throws as soon as failure is set, so an error callback ends the test
 * at once rather than leaving it waiting.
 */
package fr.valnodor.aoc2.data

import com.facebook.react.bridge.Callback
import com.google.gson.JsonParser
import fr.valnodor.aoc2.data.banners.BannersRepositoryImpl
import fr.valnodor.aoc2.data.banners.local.LocalMarketingBanner
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.productsdetails.ProductDetailsRepository
import fr.valnodor.aoc2.data.productsdetails.ProductReviewsRepository
import fr.valnodor.aoc2.data.productsdetails.local.LocalFullProductDetails
import fr.valnodor.aoc2.data.productsdetails.local.StockStatus
import fr.valnodor.aoc2.data.productsetlook.local.LocalProductSetLook
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.data.recommendation.RecommendationRepository
import fr.valnodor.aoc2.data.recommendation.local.RecommendationsBody
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.productdetails.productset.ProductSetRepository
import fr.valnodor.aoc2.utils.T2sUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** A product's data (I jobs) as the stand-ins compute it, through the app's repositories. */
@RunWith(RobolectricTestRunner::class)
class ProductDataStandInTest {

    /**
     * The same preferences the repositories use; the tests clear the user with them and read the
     * reviews passkey from them.
     */
    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
    /**
     * Set by any error callback and checked on every poll of awaitResult.
     */
    private var failure: Throwable? = null

    /** The value once there; a repository's error fails the test. */
    private fun <T> awaitResult(value: () -> T?): T = StandIn.await { failure?.let { throw AssertionError(it) }; value() }

    /**
     * Settings are loaded before any test, as the repositories build their requests from the
     * stored configuration.
     */
    @Before
    fun guestWithTheAppConfig() {
        // Forgets the user first, so no signed-in state from an earlier test reaches the requests.
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        // blockingFirst waits for the first value, which must be true for the settings to count as
        // loaded.
        assertTrue(get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst())
    }

    private fun load(productId: String, isProductSet: Boolean): LocalFullProductDetails {
        var loaded: LocalFullProductDetails? = null
        // onAnyFullProductDetails is left empty; only the success and error callbacks matter for
        // the result.
        get<ProductDetailsRepository>(ProductDetailsRepository::class.java).loadProduct(object : ProductDetailsRepository.FullProductCallback {
            override fun onReceivedFullProductDetails(localFullProductDetails: LocalFullProductDetails) { loaded = localFullProductDetails }
            override fun onErrorFullProductDetails(throwable: Throwable) { failure = throwable }
            override fun onAnyFullProductDetails() {}
        }, productId, isProductSet)
        return awaitResult { loaded }
    }

    @Test
    fun aShadeOfAProductComesWithTheOtherShadesItsPriceAndItsStock() {
        // Asking for the third shade still returns all three shades of the product.
        val product = load("P1000-03", false)

        val main = product.localProductMainDetails!!
        assertEquals("Coral", main.variantName)
        // The shades come in id order, each with its availability; the second shade is the one out
        // of stock.
        assertEquals(listOf("P1000-01" to true, "P1000-02" to false, "P1000-03" to true), main.variantsShades.map { it.id to it.isAvailable })
        val secondary = product.localProductSecondaryDetails!!
        assertEquals("P1000", secondary.productMasterId)
        // The price has two decimals and the currency, and with no promotion there is no sale
        // price.
        assertEquals("89.00 SAR", secondary.getVariantPriceDetails().actualPrice)
        assertNull(secondary.getVariantPriceDetails().salesPrice)
        assertEquals(StockStatus.IN_STOCK, product.localProductAvailability!!.productStockStatus)
    }

    @Test
    fun aProductInSizesHasEachSizesPriceLessItsPromotion() {
        val secondary = load("P2000", false).localProductSecondaryDetails!!

        assertEquals(listOf("50 ml", "100 ml"), secondary.variantsMlDetailsList!!.map { it.variantName })
        // Each size loses the 20% promotion: 420 × 0.8 = 336 and 690 × 0.8 = 552.
        assertEquals(listOf("420.00 SAR" to "336.00 SAR", "690.00 SAR" to "552.00 SAR"),
                secondary.variantsMlDetailsList!!.map { it.variantPriceDetails.actualPrice to it.variantPriceDetails.salesPrice })
        // The 50 ml size at 420.00 comes to 840.00 for every 100 ml.
        assertEquals("840.00 SAR / 100 ml", secondary.variantsMlDetailsList!![0].formattedReferencePrice)
        assertEquals("20% off selected products", secondary.promotionBanner!!.promotionTitle)
        assertTrue(secondary.isVariantOnDiscount())
        var marketingBanner: LocalMarketingBanner? = null
        // The product page's banner is fetched by the banner id that the product's details carry.
        get<BannersRepositoryImpl>(BannersRepositoryImpl::class.java).getPdpBanner(object : BannersRepositoryImpl.MarketingBannerCallback {
            override fun onGetPdpBannerSuccess(localMarketingBanner: LocalMarketingBanner?) { marketingBanner = localMarketingBanner }
            override fun onGetPdpBannerError(e: Throwable?) { failure = e }
        }, secondary.marketingBannerId!!)
        assertEquals("The oud of the season", awaitResult { marketingBanner }.title)
    }

    @Test
    fun aSetListsItsProductsAndCostsTheirSum() {
        var looks: MutableList<LocalProductSetLook>? = null
        // The looks arrive one at a time; the list is handed over only on completion, so the await
        // waits for all of them.
        get<ProductSetRepository>(ProductSetRepository::class.java).loadProductSetLooks(object : ProductSetRepository.ProductSetLooksCallBack {
            val received = mutableListOf<LocalProductSetLook>()
            override fun onReceivedProductSetLooks(localProductSetLook: LocalProductSetLook) { received.add(localProductSetLook) }
            override fun onAnyProductSetLooks() {}
            override fun onErrorProductSetLooks(throwable: Throwable) { failure = throwable }
            override fun onCompletedLoadingAllProductSetLooks() { looks = received }
        }, "SET1")

        assertEquals(listOf("P1000-01" to "Rouge Velours Lipstick", "P4000" to "Lash Mascara - Volume"),
                awaitResult { looks }.map { it.variantLookId to it.productSetLookName })
        val set = load("SET1", true).localProductSecondaryDetails!!
        assertTrue(set.isProductSet && set.isProductSetAvailable)
        // 124.0 is the sum of the two products listed above.
        assertEquals(124.0, set.initialPriceValue!!, 0.0)
        // The count message's plural count is the number of products in the set, here 2.
        assertEquals(2, set.productSetCountMessage!!.pluralCount)
    }

    @Test
    fun anOutOfStockShadeTakesOneAlertPerEmail() {
        val repository = get<ProductDetailsRepository>(ProductDetailsRepository::class.java)
        // Turns each callback into a string; a generic error must be an HttpException so its
        // status code can go into the string.
        fun submit(variantId: String): String {
            var outcome: String? = null
            repository.submitToBeNotifiedUserEmail(object : ProductDetailsRepository.NotifyMeCallBack {
                override fun onNotifyMeSuccess() { outcome = "registered" }
                override fun onNotifyMeGenericError(throwable: Throwable) { outcome = "error ${(throwable as HttpException).code()}" }
                override fun onNotifyMeAlreadyRegisteredError(throwable: Throwable) { outcome = "already registered" }
                override fun onAnyNotifyMe() {}
            }, variantId, "layla@example.com")
            return awaitResult { outcome }
        }

        assertEquals("registered", submit("P1000-02"))
        // A second alert for the same shade and the same email is refused as already registered.
        assertEquals("already registered", submit("P1000-02"))
        // Ruby is in stock.
        assertEquals("error 400", submit("P1000-01"))
    }

    @Test
    fun reviewsAreFilteredAndSortedWithTheProductsStatistics() {
        var json: String? = null
        // Arguments: product P1000, page 0, sorted by rating ascending, with only ratings of 4 and
        // above.
        get<ProductReviewsRepository>(ProductReviewsRepository::class.java).loadProductReviews(object : ProductReviewsRepository.ReviewsCallBack {
            override fun onReceivedProductReviews(responseJson: String, bridgeCallback: Callback?) { json = responseJson }
            override fun onErrorProductReviews(e: Throwable) { failure = e }
            override fun onAnyProductReviews() {}
        }, "P1000", 0, "Rating:asc", listOf("rating:gte:4"), preferences.bazarVoiceDynamicPasskey, null)

        val reviews = JsonParser.parseString(awaitResult { json }).asJsonObject
        // Only the reviews rated 4 and 5 pass the filter, and they come in ascending order.
        assertEquals(listOf(4, 5), reviews.getAsJsonArray("Results").map { it.asJsonObject.get("Rating").asInt })
        val statistics = reviews.getAsJsonObject("Includes").getAsJsonObject("Products").getAsJsonObject("P1000")
        // The filtered average is (4 + 5) / 2 = 4.5.
        assertEquals(4.5, statistics.getAsJsonObject("FilteredReviewStatistics").get("AverageOverallRating").asDouble, 0.0)
        // The unfiltered statistics still count 3 reviews, including the one the filter left out.
        assertEquals(3, statistics.getAsJsonObject("ReviewStatistics").get("TotalReviewCount").asInt)
    }

    @Test
    fun aProductPageIsRecommendedItsCategoryThenItsBrandLessTheProhibitedBrands() {
        // Builds a product-page request for shade P1000-01 and returns each bloc as a list of
        // product ids.
        fun recommend(prohibited: List<String>?): List<List<String?>> {
            var blocs: List<List<LocalProductMainDetails>>? = null
            val body = RecommendationsBody().apply {
                pID = T2sUtils.getT2sPidValue(T2sUtils.T2SPidValues.T2S_PID_PRODUCT_PAGE)
                iID = "P1000-01"
                cID = T2sUtils.getT2sCidValue()
            }
            get<RecommendationRepository>(RecommendationRepository::class.java).loadRecommendations(object : RecommendationRepository.RecommendationCallBack {
                override fun onReceivedRecommendations(localProductMainDetailsListRecommendationsBlocs: List<List<LocalProductMainDetails>>) { blocs = localProductMainDetailsListRecommendationsBlocs }
                override fun onErrorReceivingRecommendations() { failure = AssertionError("no recommendations") }
                override fun onAny() {}
            }, body, prohibited)
            // Waits for the blocs, then keeps only their product ids.
            return awaitResult { blocs }.map { bloc -> bloc.map { it.productId } }
        }

        // The mascara is the best rated of the other makeup products.
        assertEquals(listOf(listOf("P4000", "P6000", "P7000"), listOf("SET1")), recommend(null))
        // The prohibited brand removes P6000 and P7000 from the first bloc; the set's bloc keeps
        // its one entry.
        assertEquals(listOf(listOf("P4000"), listOf("SET1")), recommend(listOf("rose-atelier")))
    }
}
