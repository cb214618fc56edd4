/*
 * Serializable holder of a vendors section's title, content and privacy policy text.
 */
package me.valnodor.sephorame.cookiebanner.data

import kotlinx.serialization.Serializable

@Serializable
data class Vendors(
    val title: String,
    val content: String,
    val privacyPolicyText: String
)
