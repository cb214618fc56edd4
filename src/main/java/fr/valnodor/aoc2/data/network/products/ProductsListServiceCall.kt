/*
 * Turns product search requests into Retrofit calls that return RxJava Observables of
 * ProductsResponse. Each public method builds a path of the single segment "product_search". It
 * hands that path, together with paging, sort and the current locale from LocaleUtils, to a
 * ProductsListUrlBuilder, then passes the finished URL to the matching method of the
 * ProductsRequestAPI proxy. The Retrofit setup here uses the gateway host as base URL, an RxJava2
 * call adapter and a Gson converter, so responses arrive as parsed Observables.
 */
package fr.valnodor.aoc2.data.network.products

import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.productslist.remote.ProductsResponse
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.Retrofit
import retrofit2.Retrofit.Builder
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

/** Service call for data Products entities  */
class ProductsListServiceCall(marketConfig: MarketConfig?, aoc2SharedPreferences: Aoc2SharedPreferences?, mockServiceConfig: MockServiceConfig?) : BaseApiValnodorServiceCall(marketConfig, aoc2SharedPreferences, mockServiceConfig) {
    private val productsRequestAPI: ProductsRequestAPI = requestBuilder.create(ProductsRequestAPI::class.java)
    /**
     * The non-null assertion makes construction throw a NullPointerException when no preferences
     * object is given.
     */
    private val productsListUrlBuilder: ProductsListUrlBuilder = ProductsListUrlBuilder(aoc2SharedPreferences!!)
    /**
     * Replaces the inherited builder so that requests go to environmentConf.API_GTW_HOST with a
     * client carrying the headers from headersArrayList.
     */
    override fun getRequestBuilder(): Retrofit {
        return Builder()
                .baseUrl(environmentConf.API_GTW_HOST)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(setHttpClientHeaders(headersArrayList, 30))
                .build()
    }

    /**
     * toMutableMap hands the URL builder a new map rather than the caller's own refinements map.
     */
    fun getProductsListAfterRefinement(start: Int, count: Int, sort: String?, queryTerm: String?, refinements: Map<String, String?>): Observable<ProductsResponse> {
        val pathList: MutableList<String> = ArrayList()
        pathList.add("product_search")
        return productsRequestAPI.getProductsListAfterRefinement(productsListUrlBuilder.getProductsListAfterRefinement(pathList, start, count, sort, LocaleUtils.getLocaleConfig(), queryTerm, refinements.toMutableMap()))
    }

    // Products from Parent Id or Brand Id
    fun getProductFromParentIdOrBrandId(parentId: String?, brandId: String?, start: Int, count: Int, sort: String?, term: String?): Observable<ProductsResponse>? {
        // The choice goes by precedence: a parent id wins over a brand id, and a brand id wins
        // over a term. For example, parentId null, brandId "b1" and term "shirt" run a brand
        // search, and the term is dropped because the brand path takes no term.
        if (parentId != null) {
            return getProductsFromParentId(parentId, start, count, sort, term)
        } else if (brandId != null) {
            return getProductsFromBrandId(brandId, start, count, sort)
        } else if (term != null) {
            // This is case of SearchAll in an home page (cat_id is missing and search term is entered)
            return getProductsFromParentId("", start, count, sort, term)
        }
        // When parentId, brandId and term are all null, no request is made and callers get null
        // instead of an Observable.
        return null
    }

    private fun getProductsFromParentId(parentId: String, start: Int, count: Int, sort: String?, term: String?): Observable<ProductsResponse> {
        val pathList: MutableList<String> = ArrayList()
        pathList.add("product_search")
        return productsRequestAPI.getProductsFromParentId(productsListUrlBuilder.getProductsFromParentId(pathList, LocaleUtils.getLocaleConfig(), parentId, start, count, sort, term))
    }

    private fun getProductsFromBrandId(brandId: String, start: Int, count: Int, sort: String?): Observable<ProductsResponse> {
        val pathList: MutableList<String> = ArrayList()
        pathList.add("product_search")
        return productsRequestAPI.getProductsFromBrandId(productsListUrlBuilder.getProductsFromBrandId(pathList, brandId, start, count, sort, LocaleUtils.getLocaleConfig()))
    }

    /** *End Products from Parent Id or Brand Id* */
    interface ProductsRequestAPI {
        @GET
        fun getProductsListAfterRefinement(@Url url: String?): Observable<ProductsResponse> // Cat Products Endpoint

        @GET
        fun getProductsFromParentId(@Url url: String?): Observable<ProductsResponse> // Parent Id Endpoint

        @GET
        fun getProductsFromBrandId(@Url url: String?): Observable<ProductsResponse> // Brand Id Endpoint
    }
}
