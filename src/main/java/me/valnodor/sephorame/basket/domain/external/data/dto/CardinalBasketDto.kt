/*
 * Decodes one JSON object with kotlinx.serialization, mapping capitalised keys onto properties;
 * Decision and ReasonCode have no defaults, so decoding fails if either is missing.
 */
package me.valnodor.sephorame.basket.domain.external.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardinalBasketDto(
    @SerialName("AuthenticationTransactionID")
    val authenticationTransactionId: String? = null,
    @SerialName("Decision")
    val decision: String,
    @SerialName("PAReq")
    val paReq: String? = null,
    @SerialName("ReasonCode")
    val reasonCode: Int
)
