package fr.valnodor.aoc2.data

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * An error handed to the React Native screens: its code (an HTTP code or a server status), its
 * message and whether JS (INTERNAL) or native code (NATIVE) shows it.
 */
class RnError(
        @SerializedName("code") val code: String?,
        @SerializedName("message") val message: String?,
        @SerializedName("type") val type: Type) {

    constructor(code: Int, message: String?, type: Type) : this(code.toString(), message, type)

    fun toJson(): String = Gson().toJson(this)

    enum class Type {
        INTERNAL,
        NATIVE
    }
}
