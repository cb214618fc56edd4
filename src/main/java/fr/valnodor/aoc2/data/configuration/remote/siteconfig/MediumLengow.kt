/*
 * Has the same three fields as Medium, mapped from JSON by Gson; two values are equal when all
 * three fields match.
 */
package fr.valnodor.aoc2.data.configuration.remote.siteconfig

import com.google.gson.annotations.SerializedName

data class MediumLengow(
    @SerializedName("scaleHeight")
    var scaleHeight: Int? = null,
    @SerializedName("scaleMode")
    var scaleMode: String? = null,
    @SerializedName("scaleWidth")
    var scaleWidth: Int? = null
)
