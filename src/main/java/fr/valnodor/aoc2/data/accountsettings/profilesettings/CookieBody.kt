package fr.valnodor.aoc2.data.accountsettings.profilesettings

import com.google.gson.annotations.SerializedName

/**
 * Body of the request for the customer's web session cookies.
 */
class CookieBody(@SerializedName("cookie") val cookie: String?)
