/*
 * Partial shipping update body. Every field is nullable and defaults to null, so callers set only
 * what changes, such as the method, address, store, gift option or delivery window.
 */
package me.valnodor.sephorame.checkout.checkout.data.shipping.common.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization's default encodeDefaults of false, fields left at null are omitted.
 * "c_addressId" differs in case from the address DTOs' key and must stay as written.
 */
@Serializable
internal data class PatchShippingBody(
    val shippingMethod: ShippingMethodBody? = null,
    val shippingAddress: ShippingAddressBody? = null,
    @SerialName("c_addressId")
    val addressId: String? = null,
    @SerialName("c_removeNotEligibleAndSamples")
    val removeNotEligibleAndSamples: Boolean? = null,
    @SerialName("c_removeNotAvailableOMS")
    val removeNotAvailableOMS: Boolean? = null,
    @SerialName("c_removeSamples")
    val removeSamples: Boolean? = null,
    @SerialName("c_giftOption")
    val giftOption: GiftOptionBody? = null,
    @SerialName("c_cncStoreID")
    val cncStoreID: String? = null,
    @SerialName("c_estimatedDeliveryDate")
    val estimatedDeliveryDate: String? = null,
    @SerialName("c_estimatedDeliveryText")
    val estimatedDeliveryText: String? = null,
    @SerialName("c_startHour")
    val startHour: String? = null,
    @SerialName("c_endHour")
    val endHour: String? = null
)
