package me.valnodor.sephorame.account.common.customer.data.dto

import kotlinx.serialization.Serializable

/**
 * Decoding requires only addressId, countryCode and preferred; all other fields default to null,
 * so street, name, phone and coordinates may be missing. The c_ names must match payload keys
 * exactly.
 */
@Serializable
data class AddressDto(
    /** Street name and number. */
    val address1: String? = null,
    /** Additional address details. */
    val address2: String? = null,

    /** The ID of the address. */
    val addressId: String,
    /** The city of the address. */
    val city: String? = null,
    /** The country code of the address. */
    val countryCode: String,
    /** The first name of the name associated with the address. */
    val firstName: String? = null,
    /** The last name of the name associated with the address. */
    val lastName: String? = null,
    /** The name associated with the address. */
    val fullName: String? = null,
    /** The phone number associated with the address. */
    val phone: String? = null,

    val preferred: Boolean,

    val c_district: String? = null,
    val c_phonePrefix: String? = null,
    val c_lastUsedAsShipping: String? = null,
    val c_lastUsedAsBilling: String? = null,
    val c_latitude: Double? = null,
    val c_longitude: Double? = null
)
