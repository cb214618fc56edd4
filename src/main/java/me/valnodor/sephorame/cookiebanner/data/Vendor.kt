/*
 * Serializable vendor record whose JSON keys "ID" and "privacy_policy" map to id and
 * privacyPolicy, while name and description keep their own names.
 */
package me.valnodor.sephorame.cookiebanner.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Vendor(
    val name: String,
    @SerialName("ID")
    val id: String,
    val description: String,
    @SerialName("privacy_policy")
    val privacyPolicy: String
)
