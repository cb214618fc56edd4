/*
 * Shipment-update body that nests an AddGiftOptionItemBody under c_giftOption alongside two
 * optional boolean flags.
 */
package me.valnodor.sephorame.basket.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so any subset can be sent.
 */
@Serializable
data class UpdateBasketShipmentBody(
    @SerialName("c_giftOption")
    val giftOption: AddGiftOptionItemBody? = null,
    @SerialName("c_removeNotAvailableOMS")
    val removeNotAvailableOms: Boolean? = null,
    @SerialName("c_reserveBasket")
    val reserveBasket: Boolean? = null,
)
