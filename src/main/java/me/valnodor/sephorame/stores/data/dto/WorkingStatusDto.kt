/*
 * Holds a store's open state from JSON; isOpen is nullable, so a missing value is not the same as
 * false.
 */
package me.valnodor.sephorame.stores.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class WorkingStatusDto(
    val statusKey: String? = null,
    val messageKey: String? = null,
    val isOpen: Boolean? = null
)
