/*
 * Serializable image description with alt text, link and title, all required.
 */
package me.valnodor.sephorame.account.invoice.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ImageDto(
    val alt: String,
    val link: String,
    val title: String
)
