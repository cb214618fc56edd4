package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/**
 * A shipment of a basket or an order: its method and address, the click and collect store, and
 * the delivery slot of a ship-from-store delivery.
 */
class Shipment(
        @SerializedName("shipment_id") var shipment_id: String?,
        @SerializedName("shipping_method") var shipping_method: ShippingMethod?,
        @SerializedName("shipping_address") var shipping_address: OrderAddress?) {

    @SerializedName("c_cncStoreID")
    var storeId: String? = null

    @SerializedName("c_startHour")
    var cStartHour: String? = null

    @SerializedName("c_endHour")
    var cEndHour: String? = null

    @SerializedName("c_estimatedDeliveryDate")
    var cEstimatedDeliveryDate: String? = null

    @SerializedName("c_estimatedDeliveryTime")
    var cEstimatedDeliveryTime: String? = null
}
