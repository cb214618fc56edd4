/*
 * Request body for saving a payment card. It bundles the card, its billing address and a transient
 * token payload, and is serialized with kotlinx.serialization.
 */
package me.valnodor.sephorame.checkout.checkout.data.payment.dto.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SaveCardBodyDto(
    @SerialName("c_transientTokenPayload")
    val transientTokenPayload: String,
    val paymentMethodId: String,
    val paymentCard: PaymentCardBodyDto,
    @SerialName("c_billingAddress")
    val billingAddress: PaymentBillingAddressBodyDto
)
