/*
 * Decodes phrase and term suggestions, each list empty when its key is absent, plus an optional
 * redirect read from c_redirectLocation.
 */
package me.valnodor.sephorame.search.data.retrofit.retrofit.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomSuggestionsDto(
    val suggestedPhrases: List<String> = emptyList(),
    val suggestedTerms: List<String> = emptyList(),
    @SerialName("c_redirectLocation") val redirectLocation: RedirectLocationDto? = null
)
