/*
 * Holds an offers reply as Gson maps it from JSON: a version tag, counts, a type tag and an
 * untyped data list.
 */
package fr.valnodor.aoc2.data.myOffers.remote

import com.google.gson.annotations.SerializedName

data class OffersResponse(
    @SerializedName("_v")
    var sfccVersion: String? = null,
    @SerializedName("count")
    var count: Int?,
    @SerializedName("total")
    var total: Int?,
    @SerializedName("_type")
    var type: String? = null,
    @SerializedName("data")
    var data: List<Any?>?
)
