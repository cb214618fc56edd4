package fr.valnodor.aoc2.data.accountsettings.profilesettings

/**
 * Body of the request for the customer's web session cookies.
 */
class CookieBody
