/*
 * Shipping address request body, nested in PatchShippingBody, with the same fields as the billing
 * address.
 */
package me.valnodor.sephorame.checkout.checkout.data.shipping.common.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * addressId is nullable but has no default, so every constructor call must pass it, even as null.
 */
@Serializable
internal data class ShippingAddressBody(
    val address1: String,
    val address2: String,
    val city: String,
    val countryCode: String,
    val firstName: String,
    val lastName: String,
    @SerialName("c_phonePrefix")
    val phonePrefix: String,
    val phone: String,
    @SerialName("c_district")
    val district: String? = null,
    @SerialName("c_addressid")
    val addressId: String?
)
