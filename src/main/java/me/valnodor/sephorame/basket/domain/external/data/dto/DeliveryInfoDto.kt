/*
 * All five fields are required strings with no defaults, so decoding fails if any key is missing.
 */
package me.valnodor.sephorame.basket.domain.external.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryInfoDto(
    val endHour: String,
    val fromStoreId: String,
    val startHour: String,
    val timeSlotEndDate: String,
    val timeSlotStartDate: String
)
