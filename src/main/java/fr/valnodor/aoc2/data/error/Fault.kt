package fr.valnodor.aoc2.data.error

import com.google.gson.annotations.SerializedName

/**
 * The "fault" object of an API error body: its type, its message and the arguments the server
 * gives with it. A screen throws it to hand a decoded fault on to its error path.
 */
class Fault(
        @SerializedName("arguments") val arguments: Arguments?,
        @SerializedName("type") val type: String?) : RuntimeException(type) {

    @SerializedName("message") val httpMessage: String? = null

    class Arguments(
            @SerializedName("statusCode") val statusCode: String?,
            @SerializedName("statusMessage") val statusMessage: String?)
}
