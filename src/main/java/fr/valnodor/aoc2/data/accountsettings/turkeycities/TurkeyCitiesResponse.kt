package fr.valnodor.aoc2.data.accountsettings.turkeycities

import com.google.gson.annotations.SerializedName

/**
 * The districts of a Turkish city, for the address form.
 */
class TurkeyCitiesResponse(@SerializedName("c_districtList") val districts: List<String>?)
