/*
 * Numeric version, as a Long, together with its update instructions.
 */
package me.valnodor.sephorame.categories.data.database.model

import kotlinx.serialization.Serializable

@Serializable
data class Version(
    val version: Long,
    val updateInstructions: UpdateInstructions,
)
