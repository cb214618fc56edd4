/*
 * Gson request body pairing a new address with the id of the address it replaces.
 */
package fr.valnodor.aoc2.data.accountsettings.addressesettings.remote

import com.google.gson.annotations.SerializedName

data class RNEditUserAddress(
    @SerializedName("address") var address: RNUserAddress?,
    @SerializedName("oldAddressId") var oldAddressId:String?
)
