/*
 * Serializable request body that carries only the identifier of a chosen shipping method.
 */
package me.valnodor.sephorame.checkout.checkout.data.shipping.common.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ShippingMethodBody(
    val id: String
)
