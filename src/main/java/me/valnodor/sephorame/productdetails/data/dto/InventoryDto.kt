/*
 * Serializable inventory state carrying only a single orderable flag.
 */
package me.valnodor.sephorame.productdetails.data.dto

import kotlinx.serialization.Serializable

@Serializable
class InventoryDto(
    val orderable: Boolean
)
