package fr.valnodor.aoc2.data.productslist.remote

import com.google.gson.annotations.SerializedName

/**
 * A page of a product search (product_search): the products, their total, the refinements that
 * narrow the search and the sorting options.
 */
class ProductsResponse(
    @SerializedName("total") val total: Int?,
    @SerializedName("start") val start: Int?,
    @SerializedName("count") val count: Int?,
    @SerializedName("hits") val remoteProductListDetails: List<RemoteProductListDetails>?,
    @SerializedName("refinements") val refinements: List<Refinement>?,
    @SerializedName("sorting_options") val sortingOptions: List<SortingOption>?,
    @SerializedName("selected_sorting_option") val selectedSortingOption: String?
)
