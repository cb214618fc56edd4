/*
 * An optional gift message plus a flag; a missing flag decodes as false.
 */
package me.valnodor.sephorame.basket.domain.external.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class GiftWrapOptionsDto(
    val giftMessage: String? = null,
    val enableGiftWarpOptions: Boolean = false
)
