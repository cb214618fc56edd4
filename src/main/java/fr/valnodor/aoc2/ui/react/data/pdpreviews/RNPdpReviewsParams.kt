/*
 * Gson-mapped parameters for a product review query: paging offset, sort order, product id and
 * filter strings, all of them nullable.
 */
package fr.valnodor.aoc2.ui.react.data.pdpreviews

import com.google.gson.annotations.SerializedName

data class RNPdpReviewsParams(
        @SerializedName("offset")
        var offset: Int?,
        @SerializedName("orderBy")
        var orderBy: String?,
        @SerializedName("productId")
        var productId: String?,
        @SerializedName("filters")
        var filtersArray: List<String>?
)
