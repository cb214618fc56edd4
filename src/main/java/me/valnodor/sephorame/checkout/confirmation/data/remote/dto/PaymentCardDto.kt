/*
 * Holds the card details of a payment, and numberLastDigits becomes null when absent.
 */
package me.valnodor.sephorame.checkout.confirmation.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PaymentCardDto(
    val cardType: String,
    val numberLastDigits: String? = null,
    val creditCardExpired: Boolean
)
