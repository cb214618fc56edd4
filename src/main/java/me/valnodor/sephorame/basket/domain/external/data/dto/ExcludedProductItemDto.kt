/*
 * Wraps one optional text value that stays null when itemText is absent.
 */
package me.valnodor.sephorame.basket.domain.external.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ExcludedProductItemDto(
    val itemText: String? = null
)
