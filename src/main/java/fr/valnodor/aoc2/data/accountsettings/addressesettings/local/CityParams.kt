/*
 * Gson-mapped wrapper carrying the name of the single selected city.
 */
package fr.valnodor.aoc2.data.accountsettings.addressesettings.local

import com.google.gson.annotations.SerializedName

data class CityParams(
    @SerializedName("selectedCity")
    val selectedCity: String
)
