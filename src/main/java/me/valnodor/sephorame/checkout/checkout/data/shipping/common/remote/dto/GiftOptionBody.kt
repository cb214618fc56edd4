/*
 * Gift option payload nested in PatchShippingBody, carrying the message and an on/off flag under
 * c_-prefixed JSON keys.
 */
package me.valnodor.sephorame.checkout.checkout.data.shipping.common.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class GiftOptionBody(
    @SerialName("c_giftMessage")
    val giftMessage: String,
    @SerialName("c_enableGiftOption")
    val enableGiftOption: Boolean
)
