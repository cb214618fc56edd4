/*
 * Serializable image with a required link, where keys dis_base_link and disBaseLink fill separate
 * fields that each stay null when absent.
 */
package me.valnodor.sephorame.productdetails.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ImageDto(
    val alt: String?,
    val link: String,
    val title: String?,
    @SerialName("dis_base_link")
    val disBaseLinkSnake: String? = null,
    val disBaseLink: String? = null,
)
