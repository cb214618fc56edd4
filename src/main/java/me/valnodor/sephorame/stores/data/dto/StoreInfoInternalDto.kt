/*
 * Decodes one store entry from JSON with kotlinx.serialization; address2 and workingStatus default
 * to null when absent, while a missing required field fails decoding.
 */
package me.valnodor.sephorame.stores.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key working_status maps to workingStatus; every other key must match its property name.
 */
@Serializable
data class StoreInfoInternalDto(
    val address1: String,
    val address2: String? = null,
    val city: String,
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val name: String,
    @SerialName("working_status")
    val workingStatus: WorkingStatusDto? = null,
)
