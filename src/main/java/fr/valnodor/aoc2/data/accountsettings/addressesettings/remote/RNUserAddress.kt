package fr.valnodor.aoc2.data.accountsettings.addressesettings.remote

import com.google.gson.annotations.SerializedName

/**
 * An address of the customer's address book.
 */
class RNUserAddress(
        @SerializedName("address_id") var addressId: String?,
        @SerializedName("c_isContactAddress") var cIsContactAddress: Boolean?)
