/*
 * Decodes product results alongside phrase and term suggestions; any absent list decodes as empty
 * rather than failing.
 */
package me.valnodor.sephorame.search.data.retrofit.retrofit.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProductSuggestionsDto(
    val products: List<ProductDto> = emptyList(),
    val suggestedPhrases: List<String> = emptyList(),
    val suggestedTerms: List<String> = emptyList(),
)
