/*
 * Groups decoded images by view type; both keys are required when decoding.
 */
package me.valnodor.sephorame.search.data.retrofit.retrofit.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImageGroupsDto(
    val images: List<ImageDto>,
    @SerialName("view_type") val viewType: String,
)
