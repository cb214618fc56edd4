/*
 * Mirrors the JSON nesting: each kind of suggestion sits in its own wrapper object holding the
 * list. LocalSuggestionSearchResult therefore reads, for example, brandSuggestions?.brands.
 * Products and phrases share one wrapper.
 */
package fr.valnodor.aoc2.data.suggestionsearch.remote

import com.google.gson.annotations.SerializedName

/** The shop API's search suggestions for a term: brands, categories, products and phrases. */
class SuggestionSearchResponse(
    @SerializedName("search_phrase") val searchPhrase: String?,
    @SerializedName("brand_suggestions") val brandSuggestions: BrandSuggestions?,
    @SerializedName("category_suggestions") val categorySuggestions: CategorySuggestions?,
    @SerializedName("product_suggestions") val productSuggestions: ProductSuggestions?
) {
    /**
     * The brand list is read from the c_brandsDetails key, not from a key named brands.
     */
    class BrandSuggestions(@SerializedName("c_brandsDetails") val brands: List<Brand>?)

    class Brand(
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("productsCount") val productsCount: Int?
    )

    class CategorySuggestions(@SerializedName("categories") val categories: List<Category>?)

    /**
     * Categories take their product count from c_productsCount, while brands read theirs from
     * productsCount.
     */
    class Category(
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("parent_category_name") val parentCategoryName: String?,
        @SerializedName("c_productsCount") val productsCount: Int?
    )

    /**
     * Both lists share the product_suggestions object, so a missing object empties both.
     */
    class ProductSuggestions(
        @SerializedName("products") val products: List<Product>?,
        @SerializedName("suggested_phrases") val suggestedPhrases: List<SuggestedPhrase>?
    )

    class SuggestedPhrase(@SerializedName("phrase") val phrase: String?)
}
