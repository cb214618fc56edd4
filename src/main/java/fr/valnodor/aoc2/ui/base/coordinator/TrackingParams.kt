package fr.valnodor.aoc2.ui.base.coordinator

import com.google.gson.annotations.SerializedName

/**
 * A page's tracking values, passed between screens as JSON.
 */
data class TrackingParams(
        @SerializedName("pageID") val pageID: String,
        @SerializedName("template") val template: String)
