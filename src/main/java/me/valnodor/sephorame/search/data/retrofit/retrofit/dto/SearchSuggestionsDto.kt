/*
 * Holds one decoded search-suggestions response: five typed suggestion groups plus the
 * searchPhrase string. None of these fields has a default, so each must be present when decoding.
 */
package me.valnodor.sephorame.search.data.retrofit.retrofit.dto

import kotlinx.serialization.Serializable

@Serializable
data class SearchSuggestionsDto(
    val brandSuggestions: BrandSuggestionsDto,
    val categorySuggestions: CategorySuggestionsDto,
    val contentSuggestions: ContentSuggestionsDto,
    val customSuggestions: CustomSuggestionsDto,
    val productSuggestions: ProductSuggestionsDto,
    val searchPhrase: String
)
