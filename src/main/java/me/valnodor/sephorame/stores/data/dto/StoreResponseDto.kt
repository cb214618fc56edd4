/*
 * Wraps a store query reply: limit and total are required, and either list becomes null when its
 * key is missing.
 */
package me.valnodor.sephorame.stores.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class StoreResponseDto(
    val limit: Int,
    val total: Int,
    val data: List<StoreInfoInternalDto>? = null,
    val serviceInfo: List<StoreServiceDto>? = null,
)
