/*
 * Holds three optional scale fields, mapped by Gson from JSON keys of the same names; absent keys
 * stay null.
 */
package fr.valnodor.aoc2.data.configuration.remote.siteconfig

import com.google.gson.annotations.SerializedName

data class ThumbnailPdp(
    @SerializedName("scaleHeight")
    var scaleHeight: Int? = null,
    @SerializedName("scaleMode")
    var scaleMode: String? = null,
    @SerializedName("scaleWidth")
    var scaleWidth: Int? = null
)
