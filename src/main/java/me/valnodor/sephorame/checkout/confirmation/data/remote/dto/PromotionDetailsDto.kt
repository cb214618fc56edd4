/*
 * Holds a line item's promotion details as decoded from JSON.
 */
package me.valnodor.sephorame.checkout.confirmation.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is required except promoDisImage, which is read from the key promo_dis_image. A
 * missing required key fails decoding.
 */
@Serializable
data class PromotionDetailsDto(
    val promoId: String,
    val promoTitle: String,
    val promoDescription: String,
    val promoImage: String,
    @SerialName("promo_dis_image") val promoDisImage: String? = null,
    val isAppliedByCouponCode: Boolean
)
