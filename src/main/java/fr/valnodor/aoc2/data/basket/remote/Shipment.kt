package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/**
 * A shipment of a basket or an order.
 */
class Shipment(
        @SerializedName("shipment_id") var shipment_id: String?,
        @SerializedName("shipping_method") var shipping_method: ShippingMethod?,
        @SerializedName("shipping_address") var shipping_address: OrderAddress?)
