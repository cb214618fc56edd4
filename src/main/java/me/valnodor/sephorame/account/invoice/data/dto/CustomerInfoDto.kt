/*
 * Serializable wrapper holding a single required customer name string.
 */
package me.valnodor.sephorame.account.invoice.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CustomerInfoDto(
    val customerName: String
)
