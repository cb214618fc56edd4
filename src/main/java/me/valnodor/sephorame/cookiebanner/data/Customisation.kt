/*
 * Groups a Content value and a Button value into one serializable record.
 */
package me.valnodor.sephorame.cookiebanner.data

import kotlinx.serialization.Serializable

@Serializable
data class Customisation(val content: Content, val button: Button)
