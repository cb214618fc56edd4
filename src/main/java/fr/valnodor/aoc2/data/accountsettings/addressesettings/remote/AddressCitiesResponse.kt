/*
 * Gson-mapped list of cities, with lookups by label.
 */
package fr.valnodor.aoc2.data.accountsettings.addressesettings.remote

import com.google.gson.annotations.SerializedName

data class AddressCitiesResponse(
        @SerializedName("cities") val cities: List<AddressCity>
) {

    fun toStringListOfCities() = cities.map {
        it.label
    }

    /**
     * Returns the value of the first city whose label matches, or "" when none does.
     */
    fun getCityValueByLabel(label:String) : String{
        val address = cities.firstOrNull{
            it.label == label
        }
        return address?.value ?: ""
    }
}
