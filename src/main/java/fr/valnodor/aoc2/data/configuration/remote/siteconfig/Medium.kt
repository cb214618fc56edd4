/*
 * Carries one scale setting parsed by Gson; since every parameter has a default, missing keys
 * leave their fields null.
 */
package fr.valnodor.aoc2.data.configuration.remote.siteconfig

import com.google.gson.annotations.SerializedName

data class Medium(
    @SerializedName("scaleHeight")
    var scaleHeight: Int? = null,
    @SerializedName("scaleMode")
    var scaleMode: String? = null,
    @SerializedName("scaleWidth")
    var scaleWidth: Int? = null
)
