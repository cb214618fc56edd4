/*
 * Serializable gift with productId, name, brand and image groups, whose JSON key image_groups is
 * decoded into imageGroups.
 */
package me.valnodor.sephorame.productdetails.data.dto

import brand.BrandDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GiftDto(
    val productId: String,
    val name: String,
    val brand: BrandDto,
    @SerialName("image_groups")
    val imageGroups: List<ImageGroupsDto>
)
