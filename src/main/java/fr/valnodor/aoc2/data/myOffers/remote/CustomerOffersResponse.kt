/*
 * Gson model of customer offers; offersIds turns the untyped cOffers entries into Offer objects.
 */
package fr.valnodor.aoc2.data.myOffers.remote

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class CustomerOffersResponse(

    @SerializedName("c_hubOffers")
    var cHubOffers: String? = null,

    @SerializedName("c_offers")
    var cOffers: List<Any?>? = null,

    @SerializedName("c_preferredBrand")
    var cPreferredBrand: PreferredBrand? = null

) {
    /**
     * Rebuilt on every read; a null cOffers gives an empty list.
     */
    val offersIds: ArrayList<Offer>
        get() {
            val offersList = ArrayList<Offer>()
            val gson = Gson()

            cOffers?.forEach {
                if (it == null)
                {
                    return@forEach
                }
                // Gson round-trips each entry, read untyped, through JSON to obtain a typed Offer;
                // null entries were skipped above.
                offersList.add(gson.fromJson(gson.toJson(it), Offer::class.java))
            }
            return offersList
        }
}
