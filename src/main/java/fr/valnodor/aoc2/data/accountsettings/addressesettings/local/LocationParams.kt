/*
 * Pairs a list of location strings with whether they are areas or cities.
 */
package fr.valnodor.aoc2.data.accountsettings.addressesettings.local

data class LocationParams(
    val locationType: LocationType,
    val locations: List<String>
) {
    enum class LocationType { AREA, CITY}
}
