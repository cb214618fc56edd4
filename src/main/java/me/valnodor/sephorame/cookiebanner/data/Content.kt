/*
 * Holds font, background and border colour strings as one serializable record.
 */
package me.valnodor.sephorame.cookiebanner.data

import kotlinx.serialization.Serializable

@Serializable
data class Content(
    val fontcolor: String,
    val backgroundcolor: String,
    val bordercolor: String
)
