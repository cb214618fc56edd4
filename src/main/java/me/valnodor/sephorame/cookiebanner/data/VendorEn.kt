/*
 * Holds one vendor's description, ID, name and privacy policy text, read from the keys "ID" and
 * "privacy_policy".
 */
package me.valnodor.sephorame.cookiebanner.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VendorEn(
    val description: String,
    @SerialName(value =  "ID")
    val iD: String,
    val name: String,
    @SerialName(value = "privacy_policy")
    val privacyPolicy: String
)
