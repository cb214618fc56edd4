package fr.valnodor.aoc2.data.suggestionsearch.local

/** A past search: a free text, or a product opened from the suggestions. */
class SearchHistoryModel(
    val type: SuggestionType,
    val text: String?,
    val id: String? = null,
    val isProductSet: Boolean = false
) {
    enum class SuggestionType { FREE_SEARCH, PRODUCT }
}
