/*
 * Billing address request body. addressId and district default to null, and every other field must
 * be given.
 */
package me.valnodor.sephorame.checkout.checkout.data.shipping.billing.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class BillingAddressBody(
    @SerialName("c_addressid")
    val addressId: String? = null,
    val address1: String,
    val address2: String,
    val city: String,
    val countryCode: String,
    val firstName: String,
    val lastName: String,
    val phone: String,
    @SerialName("c_phonePrefix")
    val phonePrefix: String,
    @SerialName("c_district")
    val district: String? = null
)
