package fr.valnodor.aoc2.data.model.basket

import com.google.gson.annotations.SerializedName

/**
 * model to get the basket data from the service
 */
data class BasketService(
    @SerializedName("reinsuranceimage")
    var serviceImage: String? = null,
    @SerializedName("reinsurancecontent")
    var serviceContent: String? = null
)
