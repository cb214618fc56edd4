/*
 * Describes one payment instrument, where amount and paymentCard are optional and become null when
 * absent.
 */
package me.valnodor.sephorame.checkout.confirmation.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PaymentInstrumentDto(
    val amount: Double? = null,
    val paymentCard: PaymentCardDto? = null,
    val paymentInstrumentId: String,
    val paymentMethodId: String
)
