/*
 * Pairs an action string with a message string; both are required.
 */
package me.valnodor.sephorame.categories.data.database.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateInstructions(
    val action: String,
    val message: String,
)
