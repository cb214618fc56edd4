/*
 * Holds two section titles decoded with kotlinx.serialization.
 */
package me.valnodor.sephorame.cookiebanner.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys are snake_case, title_purpose and title_vendors.
 */
@Serializable
data class Others(
    @SerialName("title_purpose") val titlePurpose:String,
    @SerialName("title_vendors") val titleVendors: String
)
