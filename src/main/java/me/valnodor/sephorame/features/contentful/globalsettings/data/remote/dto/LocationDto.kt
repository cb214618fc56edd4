/*
 * Holds lat and lon as Double values; decoding needs both keys.
 */
package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LocationDto(
    val lat: Double,
    val lon: Double
)
