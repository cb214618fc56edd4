/*
 * Models the purposes text block, mapping two snake_case JSON keys to camelCase properties; all
 * four keys are required.
 */
package me.valnodor.sephorame.cookiebanner.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Purposes(
    val title: String,
    val content: String,
    @SerialName("privacy_policy_text")
    val privacyPolicyText: String,
    @SerialName("privacy_policy_url")
    val privacyPolicyUrl: String
)
