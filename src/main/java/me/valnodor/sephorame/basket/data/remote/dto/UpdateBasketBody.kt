/*
 * Optional basket-update flags and values, each sent under a c_-prefixed JSON key through
 * @SerialName while the Kotlin properties keep camel-case names.
 */
package me.valnodor.sephorame.basket.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a caller sets only the options it needs; kotlinx.serialization
 * leaves out properties still at their default unless the Json instance enables encodeDefaults.
 */
@Serializable
data class UpdateBasketBody(
    @SerialName("c_checkProductQuantity")
    val checkProductQuantity: Boolean? = null,
    @SerialName("c_removePaymentInstruments")
    val removePaymentInstruments: Boolean? = null,
    @SerialName("c_resetBasket")
    val resetBasket: Boolean? = null,
    @SerialName("c_checkProductInventory")
    val checkProductInventory: Boolean? = null,
    @SerialName("c_updateLocale")
    val updateLocale: Boolean? = null,
    @SerialName("c_cybersourceCardinalID")
    val cybersourceCardinalId: String? = null,
    @SerialName("c_removeAllProducts")
    val removeAllProducts: Boolean? = null,
    @SerialName("c_clientNIF")
    val clientNif: String? = null,
    @SerialName("c_clientNIFType")
    val clientNifType: String? = null,
)
