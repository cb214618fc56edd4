package fr.valnodor.aoc2.data.profile

import com.google.gson.annotations.SerializedName

/**
 * The params of a push to the internal browser.
 */
data class InternalBrowserData(@SerializedName("url") val url: String?)
