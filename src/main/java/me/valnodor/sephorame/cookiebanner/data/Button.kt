package me.valnodor.sephorame.cookiebanner.data

import kotlinx.serialization.Serializable

/**
 * Colours for one banner button; all four keys must be present for decoding to succeed.
 */
@Serializable
data class Button(
    val fontcolor : String,
    val backgroundcolor : String,
    val disabledBackground: String,
    val linkcolor: String,
)
