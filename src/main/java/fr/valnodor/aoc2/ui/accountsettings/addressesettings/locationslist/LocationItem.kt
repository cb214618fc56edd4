package fr.valnodor.aoc2.ui.accountsettings.addressesettings.locationslist

/** A row of the city / area list: type 1 is a letter header, type 2 a location name; data is the text shown. */
data class LocationItem(val type: Int, val data: String)
