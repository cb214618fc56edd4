/*
 * Describes one shipment decoded from JSON: gift options, address, shipping method, source store,
 * fees and estimated delivery date.
 */
package me.valnodor.sephorame.checkout.confirmation.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * shippingAddress and shippingMethod are required, and the other fields default to null. The
 * store, fee and date fields read c_-prefixed keys.
 */
@Serializable
data class ShipmentDto(
    val gift: Boolean? = null,
    val giftMessage: String? = null,
    val shippingAddress: ShippingAddressDto,
    val shippingMethod: ShippingMethodDto,
    @SerialName("c_fromStoreId")
    val fromStoreId: String? = null,
    @SerialName("c_codFee")
    val codFee: Double? = null,
    @SerialName("c_deliveryFee")
    val deliveryFee: Double? = null,
    @SerialName("c_estimatedDeliveryDate")
    val estimatedDeliveryDate: String? = null
)
