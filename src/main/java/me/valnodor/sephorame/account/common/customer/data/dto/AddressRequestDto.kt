package me.valnodor.sephorame.account.common.customer.data.dto

import kotlinx.serialization.Serializable

/**
 * Unlike AddressDto, street, city, names, phone and phone prefix are mandatory here. With default
 * Json settings, optional fields left null are not encoded.
 */
@Serializable
data class AddressRequestDto(
    /** The ID of the address to create. */
    val addressId: String,

    /** Street name and number. */
    val address1: String,

    /** Additional address details. */
    val address2: String? = null,

    /** The city of the address. */
    val city: String,

    /** The country code of the address. */
    val countryCode: String,

    /** The first name of the name associated with the address. */
    val firstName: String,

    /** The last name of the name associated with the address. */
    val lastName: String,

    /** The phone number associated with the address. */
    val phone: String,

    val c_phonePrefix: String,

    val c_district: String? = null,

    val preferred: Boolean? = null,

    val c_latitude: Double? = null,

    val c_longitude: Double? = null
)
