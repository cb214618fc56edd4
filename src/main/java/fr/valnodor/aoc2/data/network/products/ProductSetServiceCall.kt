package fr.valnodor.aoc2.data.network.products

import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.RemoteProductDetailsMainDetails
import fr.valnodor.aoc2.data.productsetlook.remote.RemoteProductSetLook
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.GET
import retrofit2.http.Url

/** Service call for getting Product Set */
class ProductSetServiceCall(marketConfig: MarketConfig?, aoc2SharedPreferences: Aoc2SharedPreferences?, mockServiceConfig: MockServiceConfig?) : BaseApiValnodorServiceCall(marketConfig, aoc2SharedPreferences, mockServiceConfig) {
    private val productSetRequestAPI: ProductSetRequestAPI = requestBuilder.create(ProductSetRequestAPI::class.java)
    /**
     * The non-null assertion throws at construction when no preferences are given, and the product
     * details builder below can reuse the parameter only because of it.
     */
    private val productSetUrlBuilder: ProductSetUrlBuilder = ProductSetUrlBuilder(aoc2SharedPreferences!!)
    private val productDetailsUrlBuilder: ProductDetailsUrlBuilder = ProductDetailsUrlBuilder(aoc2SharedPreferences!!)
    /**
     * Requests products/{productId}/set_products with prices expanded. For productId P1 the
     * segments are products, P1, set_products, handed to the URL builder in that order.
     */
    fun getProductSetLooksById(productId: String): Observable<RemoteProductSetLook> { // Set endpoint
        val pathList: MutableList<String> = ArrayList()
        pathList.add("products")
        pathList.add(productId)
        pathList.add("set_products")
        return productSetRequestAPI.getProductSetLooksByParentId(productSetUrlBuilder.getProductSetLooksById(pathList, "prices", LocaleUtils.getLocaleConfig()))
    }

    /**
     * Fetches products/{variantLookParentId} with a comma-separated expand list, so one response
     * carries images, prices, variations and the other listed sections.
     */
    fun getProductSetLookMainDetailsByVariantId(variantLookParentId: String): Observable<RemoteProductDetailsMainDetails> { // Default product endpoint gives you main details with expand parameter
        val pathList: MutableList<String> = ArrayList()
        pathList.add("products")
        pathList.add(variantLookParentId)
        return productSetRequestAPI.getProductSetLookMainDetailsByVariantId(productDetailsUrlBuilder.getProductMainDetailsById(pathList, "images,recommendations,links,availability,promotions,prices,variations", LocaleUtils.getLocaleConfig()))
    }

    interface ProductSetRequestAPI {
        /**
         * Method getting Products by correspond look_id. The response of this call will then be handled to get the main details of each LookId children
         *
         * @param  url which will intern retrieve a List of the products id assigned to a set look
         * @return the response to the Variant Ids, to continue the product Main details
         */
        @GET
        fun getProductSetLooksByParentId(@Url url: String?): Observable<RemoteProductSetLook> // Set endpoint

        /**
         * This service call will get the main details of a specific look
         *
         * @param  url which will intern retrieve a LookId
         * @return a [RemoteProductDetailsMainDetails] which contains all the main details of a set
         *
         */
        @GET
        fun getProductSetLookMainDetailsByVariantId(@Url url: String?): Observable<RemoteProductDetailsMainDetails> // Default product endpoint gives you main details with expand parameter
    }
}
