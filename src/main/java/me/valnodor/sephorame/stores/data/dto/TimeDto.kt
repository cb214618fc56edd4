/*
 * Holds a clock time from JSON; a missing hour or minutes becomes null.
 */
package me.valnodor.sephorame.stores.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class TimeDto(
    val hour: Int? = null,
    val minutes: Int? = null
)
