/*
 * Serializable group holding a list of ImageDto entries; the list itself is required.
 */
package me.valnodor.sephorame.account.invoice.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ImageGroupDto(
    val images: List<ImageDto>
)
