/*
 * Fetches categories over the commerce API as RxJava Observables. Each public method makes a path
 * of "categories" and an id. CategoryUrlBuilder turns that path into a URL with the locale, which
 * is read from LocaleUtils at call time, and the URL goes to a Retrofit interface. The root and
 * brands ids are fixed constants, while getSubCategories takes the caller's id.
 */
package fr.valnodor.aoc2.data.network.categories

import fr.valnodor.aoc2.data.model.categories.Category
import fr.valnodor.aoc2.data.model.subcategories.SubCategory
import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

/** Service call for the shop's categories: the category tree, a category's children, the brands. */
class CategoriesServiceCall(marketConfig: MarketConfig,
                            aoc2SharedPreferences: Aoc2SharedPreferences,
                            mockServiceConfig: MockServiceConfig) :
        BaseApiValnodorServiceCall(marketConfig, aoc2SharedPreferences, mockServiceConfig) {

    private val categoriesRequestAPI = requestBuilder.create(CategoriesRequestAPI::class.java)
    private val categoryUrlBuilder = CategoryUrlBuilder(aoc2SharedPreferences)

    /** The root category with the top categories and their children. */
    fun getAllCategories(): Observable<Category> =
            categoriesRequestAPI.getAllCategories(categoryUrlBuilder.getAllCategories(listOf("categories", ROOT_CATEGORY_ID), LocaleUtils.getLocaleConfig()))

    /**
     * Answers with SubCategory rather than Category; for example, categoryId "c1" gives the path
     * ["categories", "c1"].
     */
    fun getSubCategories(categoryId: String): Observable<SubCategory> =
            categoriesRequestAPI.getSubCategories(categoryUrlBuilder.getSubCategories(listOf("categories", categoryId), LocaleUtils.getLocaleConfig()))

    /** The brands category, whose children are the brands. */
    fun getBrands(): Observable<Category> =
            categoriesRequestAPI.getBrands(categoryUrlBuilder.getBrands(listOf("categories", BRANDS_CATEGORY_ID), LocaleUtils.getLocaleConfig()))

    interface CategoriesRequestAPI {
        @GET
        fun getAllCategories(@Url url: String): Observable<Category>

        @GET
        fun getSubCategories(@Url url: String): Observable<SubCategory>

        @GET
        fun getBrands(@Url url: String): Observable<Category>
    }

    companion object {
        const val ROOT_CATEGORY_ID = "root"
        const val BRANDS_CATEGORY_ID = "brands"
    }
}
