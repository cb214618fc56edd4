package fr.valnodor.aoc2.data.suggestionsearch.remote

import com.google.gson.annotations.SerializedName

/** The popular searches content asset: its terms, most popular first. */
class PopularSearchResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("c_popularSearches") val popularSearches: List<String>?
)
