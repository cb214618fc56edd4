package fr.valnodor.aoc2.data.accountsettings.addressesettings.remote

/**
 * The areas of a Middle East city, for the address form.
 */
class AddressAreasResponse
