/*
 * Request body carrying one quantity value, serialized with kotlinx.serialization.
 */
package me.valnodor.sephorame.basket.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ModifyProductQuantityBody(
    val quantity: Int
)
