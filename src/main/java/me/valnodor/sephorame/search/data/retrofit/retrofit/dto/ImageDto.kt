/*
 * One decoded image; no field has a default, so a missing key makes decoding fail.
 */
package me.valnodor.sephorame.search.data.retrofit.retrofit.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImageDto(
    val alt: String,
    val link: String,
    @SerialName("dis_base_link") val disBaseLink: String,
)
