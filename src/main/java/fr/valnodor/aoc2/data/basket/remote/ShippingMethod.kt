package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/**
 * The shipping method of a shipment.
 */
class ShippingMethod(
        @SerializedName("id") var id: String?,
        @SerializedName("price") var price: Double?,
        @SerializedName("c_csDeliveryMethod") var cCsDeliveryMethod: String?,
        @SerializedName("c_deliveryGroupID") var cDeliveryGroupID: String?,
        @SerializedName("c_gtmShippingMethodName") var cGtmShippingMethodName: String?,
        @SerializedName("c_gtmShippingProvider") var cGtmShippingProvider: String?,
        @SerializedName("c_transporter") var cTransporter: String?) {

    /** The kinds of pickup points (relay or locker types) that this method delivers to. */
    @SerializedName("c_sameRequestTypes")
    var cSameRequestTypes: List<String>? = null
}
