/*
 * Holds strings under the keys ar and en; both keys must be present to decode.
 */
package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ImagesForBadgeDto(
    val ar: String,
    val en: String
)
