package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/**
 * A shipping method the basket may use: its id, its delivery group and its delivery type (the
 * type a ship-from-store method asks the stores for).
 */
class ApplicableShippingMethods(@SerializedName("c_deliveryGroupID") var cDeliveryGroupID: String?) {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("c_deliveryType")
    var cDeliveryType: String? = null
}
