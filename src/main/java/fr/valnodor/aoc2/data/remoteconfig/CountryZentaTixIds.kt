/*
 * Holds four integer ids that Gson reads from snake_case JSON keys, with separate privacy ids for
 * Android and iOS.
 */
package fr.valnodor.aoc2.data.remoteconfig

import com.google.gson.annotations.SerializedName

data class CountryZentaTixIds(
    @SerializedName("container_id")
    val containerId: Int?,
    @SerializedName("privacy_id_android")
    val privacyIdAndroid: Int?,
    @SerializedName("privacy_id_IOS")
    val privacyIdIOS: Int?,
    @SerializedName("site_id")
    val siteId: Int?
)
