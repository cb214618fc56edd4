/*
 * Serializable banner entry as received: only id is required, and every other field is a nullable
 * string that defaults to null when absent.
 */
package me.valnodor.sephorame.features.contentful.topbanner.data.retrofit.dto

import kotlinx.serialization.Serializable

@Serializable
data class TopBannerDto(
    val id: String,
    val title: String? = null,
    val url: String? = null,
    val backgroundColor: String? = null,
    val textColor: String? = null,
    val subtitle: String? = null,
    val timer: String? = null,
    val timerType: String? = null
)
