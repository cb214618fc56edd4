/*
 * Serializable opening state nested in PickupDto, holding an open flag, an hours string and
 * message keys.
 */
package me.valnodor.sephorame.checkout.checkout.data.shipping.ppu.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class WorkingStatusDto(
    val isOpen: Boolean,
    val hours: String,
    val messageKeys: List<String>
)
