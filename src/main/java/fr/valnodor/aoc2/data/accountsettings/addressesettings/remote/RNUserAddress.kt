package fr.valnodor.aoc2.data.accountsettings.addressesettings.remote

import com.google.gson.annotations.SerializedName

/**
 * An address of the customer's address book.
 */
class RNUserAddress(
        @SerializedName("address_id") var addressId: String?,
        @SerializedName("c_isContactAddress") var cIsContactAddress: Boolean?,
        @SerializedName("first_name") var firstName: String? = null,
        @SerializedName("last_name") var lastName: String? = null,
        @SerializedName("address1") var address1: String? = null,
        @SerializedName("address2") var address2: String? = null,
        @SerializedName("city") var city: String? = null,
        @SerializedName("postal_code") var postalCode: String? = null,
        @SerializedName("country_code") var countryCode: String? = null,
        @SerializedName("phone") var phone: String? = null)
