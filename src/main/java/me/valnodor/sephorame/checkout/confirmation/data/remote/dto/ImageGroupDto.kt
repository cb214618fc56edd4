/*
 * Groups the ImageDto entries decoded from a single images array.
 */
package me.valnodor.sephorame.checkout.confirmation.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ImageGroupDto(
    val images: List<ImageDto>
)
