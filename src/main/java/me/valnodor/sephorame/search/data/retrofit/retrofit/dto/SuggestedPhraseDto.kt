/*
 * Decodes one suggested phrase with its exactMatch flag; both fields are required.
 */
package me.valnodor.sephorame.search.data.retrofit.retrofit.dto

import kotlinx.serialization.Serializable

@Serializable
data class SuggestedPhraseDto(
    val exactMatch: Boolean,
    val phrase: String
)
