/*
 * Pairs one string under the key en with one under the key ar; decoding needs both.
 */
package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LocalizedStringDto(
    val en: String,
    val ar: String
)
