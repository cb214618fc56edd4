/*
 * Data holder for a response carrying a list of city and zip code pairs.
 */
package fr.valnodor.aoc2.data.accountsettings.romaniacities

data class RomaniaCitiesResponse(
    val _type: String,
    val _v: String,
    val c_cityList: List<CCity>,
    val key_property: String,
    val object_type: String
){
    data class CCity(
        val city: String,
        val zip: String
    )
}
