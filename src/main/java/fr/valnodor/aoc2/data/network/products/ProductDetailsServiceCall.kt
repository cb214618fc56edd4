/*
 * Loads product data over GET: availability, main details, secondary details, the members of a
 * product set, and batches of several products. Each method builds a full URL through
 * ProductDetailsUrlBuilder from path segments, a comma-separated list of sections to include and
 * the current locale. It then passes that URL to a Retrofit proxy created from the inherited
 * requestBuilder. The methods differ in the path, the sections they ask for and the response type.
 * The batch methods fold many ids into one path segment. loadBeautyBoardData is the exception: it
 * forwards a URL supplied by the caller and skips the builder.
 */
package fr.valnodor.aoc2.data.network.products

import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.RemoteProductDetailsMainDetails
import fr.valnodor.aoc2.data.productsdetails.remote.multipleMainDetails.MultipleProductsMainDetails
import fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails.MultipleProductsSecondaryDetails
import fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails.PdpProductSecondaryDetails
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils
import fr.valnodor.aoc2.utils.StringUtils
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

class ProductDetailsServiceCall(marketConfig: MarketConfig,
                                aoc2SharedPreferences: Aoc2SharedPreferences,
                                mockServiceConfig: MockServiceConfig) :
        BaseApiValnodorServiceCall(marketConfig,aoc2SharedPreferences,mockServiceConfig) {

    /**
     * The proxy and the URL builder below are created once, at construction, and every call shares
     * them.
     */
    private val productDetailsRequestAPI = requestBuilder.create(ProductDetailsRequestAPI::class.java)
    private val productDetailsUrlBuilder = ProductDetailsUrlBuilder(aoc2SharedPreferences)

    /**
     * Adds the "availability" segment after the product id. The stored favourite store id is
     * passed to the builder along with the locale, so the URL changes with the store saved in
     * preferences.
     */
    fun getProductAvailabilityById(productId: String): Observable<RemoteProductDetailsMainDetails> {
        return productDetailsRequestAPI.getProductAvailabilityById(
                productDetailsUrlBuilder.getProductAvailabilityById(listOf("products", productId, "availability"),
                        aoc2SharedPreferences.myFavoriteStoreId,
                        LocaleUtils.getLocaleConfig()))
    }

    /**
     * Asks for six sections in one request. The result has the same type as the availability call.
     */
    fun getProductMainDetailsById(productId: String): Observable<RemoteProductDetailsMainDetails> {
        return productDetailsRequestAPI.getProductMainDetailsById(
                productDetailsUrlBuilder.getProductMainDetailsById(listOf("products", productId),
                        "images,recommendations,links,availability,promotions,prices",
                        LocaleUtils.getLocaleConfig()))
    }

    fun getProductsMainDetailsByIds(productIds: List<String>): Observable<MultipleProductsMainDetails> {
        // The list of ids is turned into a single path segment by StringUtils.listToString, with
        // "," as the separator and parentheses around the result.
        val formattedIdsPathVariable = StringUtils.listToString(productIds, ",", "(", ")")
        // Uses the builder's getProductsListDetailsById, the same builder method as the secondary
        // batch call below. Only the sections differ: "images,prices" here and
        // "images,recommendations" there.
        return productDetailsRequestAPI.getProductMainDetailsListByIds(
                productDetailsUrlBuilder.getProductsListDetailsById(listOf("products", formattedIdsPathVariable),
                        "images,prices",
                        LocaleUtils.getLocaleConfig()))
    }

    fun getProductSecondaryDetailsById(productId: String): Observable<PdpProductSecondaryDetails> {
        return productDetailsRequestAPI.getProductSecondaryDetailsById(
                productDetailsUrlBuilder.getProductSecondaryDetailsById(listOf("products", productId),
                        "availability,variations,prices,promotions,images",
                        LocaleUtils.getLocaleConfig()))
    }

    /**
     * Same sections as the single secondary call, with "set_products" added to the path, so the
     * response has the same type.
     */
    fun getProductSetSecondaryDetailsById(productId: String): Observable<PdpProductSecondaryDetails> {
        return productDetailsRequestAPI.getProductSetSecondaryDetailsById(
                productDetailsUrlBuilder.getProductSetSecondaryDetailsById(listOf("products", productId, "set_products"),
                        "availability,variations,prices,promotions,images",
                        LocaleUtils.getLocaleConfig()))
    }

    fun getProductsListDetailsById(productIds: List<String>): Observable<MultipleProductsSecondaryDetails> {
        val formattedIdsPathVariable = StringUtils.listToString(productIds, ",", "(", ")")
        return productDetailsRequestAPI.getProductSecondaryDetailsListBySkuIds(
                productDetailsUrlBuilder.getProductsListDetailsById(listOf("products", formattedIdsPathVariable),
                        "images,recommendations",
                        LocaleUtils.getLocaleConfig()))
    }


    /**
     * The URL goes to Retrofit unchanged, with no builder and no locale. The result is typed Any,
     * so the caller has to cast it.
     */
    fun loadBeautyBoardData(url: String?): Observable<Any> {
        return productDetailsRequestAPI.loadBeautyBoardData(url)
    }

    interface ProductDetailsRequestAPI {

        @GET
        fun getProductAvailabilityById(@Url url: String): Observable<RemoteProductDetailsMainDetails>

        @GET
        fun getProductMainDetailsById(@Url url: String): Observable<RemoteProductDetailsMainDetails>

        @GET
        fun getProductMainDetailsListByIds(@Url url: String): Observable<MultipleProductsMainDetails>

        @GET
        fun getProductSecondaryDetailsById(@Url url: String): Observable<PdpProductSecondaryDetails>

        @GET
        fun getProductSecondaryDetailsListBySkuIds(@Url url: String): Observable<MultipleProductsSecondaryDetails>

        @GET
        fun getProductSetSecondaryDetailsById(@Url url: String): Observable<PdpProductSecondaryDetails>

        @GET
        fun loadBeautyBoardData(@Url url: String?): Observable<Any>
    }
}
