package fr.valnodor.aoc2.data.profile

import com.google.gson.annotations.SerializedName

/**
 * The params of a push to the internal browser: what the page is (its title follows from it), its
 * address, and a title of its own where the type gives none.
 */
data class InternalBrowserData @JvmOverloads constructor(
        @SerializedName("type") var type: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("title") val title: String? = null)
