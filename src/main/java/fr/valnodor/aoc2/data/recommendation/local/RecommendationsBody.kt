package fr.valnodor.aoc2.data.recommendation.local

import com.google.gson.annotations.SerializedName

/**
 * What recommendations are asked for: the customer (cID), the page (pID), the items it shows (iID,
 * ids joined with "|"), the basket (bP), the device (tID) and the user's encrypted e-mail (uEM).
 */
class RecommendationsBody {
    @SerializedName("cID")
    var cID: String? = null

    @SerializedName("pID")
    var pID: Int? = null

    @SerializedName("iID")
    var iID: String? = null

    @SerializedName("bP")
    var bp: String? = null

    @SerializedName("tID")
    var tID: String? = null

    @SerializedName("uEM")
    var uEM: String? = null
}
