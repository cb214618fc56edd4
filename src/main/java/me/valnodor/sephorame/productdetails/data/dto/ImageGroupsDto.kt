/*
 * Serializable group wrapping the list of ImageDto entries that GiftDto holds in imageGroups.
 */
package me.valnodor.sephorame.productdetails.data.dto

import kotlinx.serialization.Serializable

@Serializable
class ImageGroupsDto(
    val images: List<ImageDto>
)
