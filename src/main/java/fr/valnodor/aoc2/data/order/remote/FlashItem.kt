/*
 * Maps one flash entry from a JSON response, with details, message and path.
 */
package fr.valnodor.aoc2.data.order.remote

import com.google.gson.annotations.SerializedName

/**
 * All five properties are nullable but have no defaults, so Kotlin callers must pass each one.
 */
data class FlashItem(
        @SerializedName("details") var details: Details?,
        @SerializedName("message") var message: String?,
        @SerializedName("path") var path: String?,
        @SerializedName("_type") var _type: String?,
        @SerializedName("type") var type: String?
)
