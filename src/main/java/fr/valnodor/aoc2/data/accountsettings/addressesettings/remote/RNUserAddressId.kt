package fr.valnodor.aoc2.data.accountsettings.addressesettings.remote

import com.google.gson.annotations.SerializedName

/** The address that a JS action names (to delete or choose it), as its JS sends it. */
class RNUserAddressId(@SerializedName("addressId") val addressId: String?)
