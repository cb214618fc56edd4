/*
 * Serializable record of one pickup location: its ids, name, address, distance, coordinates held
 * as strings, and a nested working status read from the c_storeStatus key.
 */
package me.valnodor.sephorame.checkout.checkout.data.shipping.ppu.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PickupDto(
    val id: String,
    val name: String,
    val address1: String,
    val address2: String,
    val pickupId: String,
    val distance: Double,
    val city: String,
    val countryCode: String,
    val latitude: String,
    val longitude: String,
    @SerialName("c_storeStatus") val storeStatus: WorkingStatusDto
)
