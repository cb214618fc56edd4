package fr.valnodor.aoc2.data.accountsettings.addressesettings.remote

import com.google.gson.annotations.SerializedName

/**
 * The areas of a Middle East city, for the address form.
 */
class AddressAreasResponse(@SerializedName("c_areaList") val areas: List<String>?)
