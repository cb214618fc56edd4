/*
 * Serializable home response whose body is a list of banner entries in their as-received form.
 */
package me.valnodor.sephorame.home.data.dto

import kotlinx.serialization.Serializable
import me.valnodor.sephorame.features.contentful.topbanner.data.retrofit.dto.TopBannerDto

@Serializable
data class HomeDto(
    val body: List<TopBannerDto>
)
