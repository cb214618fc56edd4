/*
 * Holds the same four string fields as Vendor, declared in another order with the id as iD; JSON
 * decoding matches fields by key, not position.
 */
package me.valnodor.sephorame.cookiebanner.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VendorAr(
    val description: String,
    @SerialName("ID")
    val iD: String,
    val name: String,
    @SerialName("privacy_policy")
    val privacyPolicy: String
)
