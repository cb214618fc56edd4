/*
 * Turns a suggestion response into four plain lists. Each list is empty, never null, when its part
 * of the response or its inner list is missing, so callers can test isEmpty directly.
 */
package fr.valnodor.aoc2.data.suggestionsearch.local

import fr.valnodor.aoc2.data.suggestionsearch.remote.SuggestionSearchResponse

/** The suggestions for a term, as the search screen lists them. */
class LocalSuggestionSearchResult(response: SuggestionSearchResponse) {

    val brandSuggestionList: List<LocalBrandSuggestion> =
        response.brandSuggestions?.brands.orEmpty().map { LocalBrandSuggestion(it.id, it.name, it.productsCount) }

    val productSuggestions: List<LocalProductSuggestion> =
        response.productSuggestions?.products.orEmpty().map { LocalProductSuggestion(it) }

    val categoriesSuggestionList: List<LocalCategorySuggestion> =
        response.categorySuggestions?.categories.orEmpty().map { LocalCategorySuggestion(it.id, it.name, it.parentCategoryName, it.productsCount) }

    /**
     * The phrases sit under the product suggestions rather than in their own section. Null phrases
     * are dropped before wrapping, so every RelevantResearch built here has a non-null value.
     */
    val relevantResearch: List<RelevantResearch> =
        response.productSuggestions?.suggestedPhrases.orEmpty().mapNotNull { it.phrase }.map { RelevantResearch(it) }

    /** Whether anything at all was suggested. */
    val isResultsExists: Boolean
        get() = brandSuggestionList.isNotEmpty() || productSuggestions.isNotEmpty() || categoriesSuggestionList.isNotEmpty() || relevantResearch.isNotEmpty()
}
