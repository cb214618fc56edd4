/*
 * One shipping method decoded from JSON, with c_-prefixed keys and groupID mapped onto camel-case
 * properties.
 */
package me.valnodor.sephorame.basket.domain.external.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The first seven properties have no default, so decoding throws a SerializationException when any
 * is absent; the last four default to null and may be missing.
 */
@Serializable
data class ApplicableShippingMethodDto(
    val description: String,
    val id: String,
    @SerialName("groupID")
    val groupId: String,
    val name: String,
    val price: Double,
    @SerialName("c_enableSamples")
    val enableSamples: Boolean,
    @SerialName("c_deliveryTime")
    val deliveryTime: DeliveryTimeDto,
    @SerialName("c_shippingMethodInfoMessage")
    val shippingMethodInfoMessage: String? = null,
    val applicable: Boolean? = null,
    val deliveryInfo: DeliveryInfoDto? = null,
    @SerialName("c_unavailableOMSProducts")
    val unavailableOmsProducts: UnavailableProductsDto? = null
)
