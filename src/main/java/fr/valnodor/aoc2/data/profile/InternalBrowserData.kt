package fr.valnodor.aoc2.data.profile

import com.google.gson.annotations.SerializedName

/**
 * The params of a push to the internal browser: the page type (its toolbar title and tracking),
 * the url, and a title for the types that take one.
 */
data class InternalBrowserData @JvmOverloads constructor(
    @SerializedName("type") var type: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("title") val title: String? = null
)
