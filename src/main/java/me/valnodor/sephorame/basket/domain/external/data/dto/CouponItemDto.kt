/*
 * Every field defaults to null, so each JSON key may be absent; the c_warning key fills cWarning.
 */
package me.valnodor.sephorame.basket.domain.external.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CouponItemDto(
    val code: String? = null,
    val couponItemId: String? = null,
    @SerialName("c_warning")
    val cWarning: String? = null
)
