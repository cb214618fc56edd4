package fr.valnodor.aoc2.data.accountsettings.turkeycities

/**
 * The districts of a Turkish city, for the address form.
 */
class TurkeyCitiesResponse
