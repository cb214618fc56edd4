/*
 * Serializable patch body that pairs a collection point's id and name with a removal flag and a
 * nested shipping address; its three collection fields use c_-prefixed JSON names.
 */
package me.valnodor.sephorame.checkout.checkout.data.shipping.ppu.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import me.valnodor.sephorame.checkout.checkout.data.shipping.common.remote.dto.ShippingMethodBody

/**
 * shippingMethod defaults to null, so callers can leave it out.
 */
@Serializable
data class PatchPpuBody(
    val shippingMethod: ShippingMethodBody? = null,
    @SerialName("c_collectionPointID") val collectionPointId: String,
    @SerialName("c_collectionPointName") val collectionPointName: String,
    @SerialName("c_removeNotAvailableOMS") val removeNotAvailableOms: Boolean,
    val shippingAddress: PpuShippingAddressBody
)
