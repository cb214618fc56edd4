/*
 * Serializable billing address; postalCode and c_district default to null and may be omitted,
 * while the other five fields are required.
 */
package me.valnodor.sephorame.account.invoice.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class BillingAddressDto(
    val address1: String,
    val city: String,
    val firstName: String,
    val lastName: String,
    val postalCode: String? = null,
    val c_district: String? = null,
    val countryCode: String
)
