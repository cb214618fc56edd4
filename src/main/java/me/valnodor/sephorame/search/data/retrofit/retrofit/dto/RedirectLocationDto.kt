/*
 * Holds a redirect action string; the key is required when decoding.
 */
package me.valnodor.sephorame.search.data.retrofit.retrofit.dto

import kotlinx.serialization.Serializable

@Serializable
data class RedirectLocationDto(
    val action: String
)
