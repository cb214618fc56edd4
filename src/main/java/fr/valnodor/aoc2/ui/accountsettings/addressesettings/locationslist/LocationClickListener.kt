package fr.valnodor.aoc2.ui.accountsettings.addressesettings.locationslist

/** Told which location name the user tapped in the city / area list. */
interface LocationClickListener {
    fun onLocationClicked(location: String)
}
