package fr.valnodor.aoc2.data.model.authentication

import com.google.gson.annotations.SerializedName

/**
 * The body of a customers/auth call.
 */
data class AuthType(@SerializedName("type") val type: String)
