package fr.valnodor.aoc2.data.accountsettings.addressesettings.remote

import com.google.gson.annotations.SerializedName

/** A city of the address form's list: the label shown and the value sent. */
data class AddressCity(@SerializedName("label") val label: String, @SerializedName("value") val value: String)
