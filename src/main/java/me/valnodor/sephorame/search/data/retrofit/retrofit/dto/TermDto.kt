/*
 * Decodes one term value with required completed, corrected and exactMatch flags.
 */
package me.valnodor.sephorame.search.data.retrofit.retrofit.dto

import kotlinx.serialization.Serializable

@Serializable
data class TermDto(
    val completed: Boolean,
    val corrected: Boolean,
    val exactMatch: Boolean,
    val value: String
)
