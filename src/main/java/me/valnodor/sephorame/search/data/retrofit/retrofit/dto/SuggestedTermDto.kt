/*
 * Pairs originalTerm with optional terms; a missing terms key decodes as null.
 */
package me.valnodor.sephorame.search.data.retrofit.retrofit.dto

import kotlinx.serialization.Serializable

@Serializable
data class SuggestedTermDto(
    val originalTerm: String,
    val terms: List<TermDto>? = null,
)
