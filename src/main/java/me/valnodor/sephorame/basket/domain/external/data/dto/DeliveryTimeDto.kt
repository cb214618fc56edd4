/*
 * Day and month decode as strings, while year must be a JSON number.
 */
package me.valnodor.sephorame.basket.domain.external.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryTimeDto(
    val day: String,
    val month: String,
    val year: Int
)
