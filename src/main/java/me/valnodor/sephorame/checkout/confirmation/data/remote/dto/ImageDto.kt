/*
 * Describes one image entry decoded with kotlinx.serialization.
 */
package me.valnodor.sephorame.checkout.confirmation.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key dis_base_link maps to disBaseLink, which is null when the key is absent.
 */
@Serializable
data class ImageDto(
    val alt: String,
    val link: String,
    val title: String,
    @SerialName("dis_base_link") val disBaseLink: String? = null
)
