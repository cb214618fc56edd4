/*
 * alt and link are required, while the optional dis_base_link key fills disBaseLink and otherwise
 * stays null.
 */
package me.valnodor.sephorame.basket.domain.external.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImageDto(
    val alt: String,
    val link: String,
    @SerialName("dis_base_link")
    val disBaseLink: String? = null
)
