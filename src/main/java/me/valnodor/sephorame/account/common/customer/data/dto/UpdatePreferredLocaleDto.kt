/*
 * Serializable request payload carrying one preferred locale string for a customer.
 */
package me.valnodor.sephorame.account.common.customer.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class UpdatePreferredLocaleDto(
    val preferredLocale: String
)
