/*
 * Each row pairs an untyped payload with a Type. The typed getters cast data to the class that
 * matches the type, so callers must read only the getter that fits the row's type, or the cast
 * throws.
 */
package fr.valnodor.aoc2.ui.shop.main.search

import fr.valnodor.aoc2.data.suggestionsearch.local.LocalBrandSuggestion
import fr.valnodor.aoc2.data.suggestionsearch.local.LocalCategorySuggestion
import fr.valnodor.aoc2.data.suggestionsearch.local.LocalProductSuggestion
import fr.valnodor.aoc2.data.suggestionsearch.local.PopularSearchModel
import fr.valnodor.aoc2.data.suggestionsearch.local.SearchHistoryModel

/** A row of the suggestions panel: its type (the adapter's view type) and what it shows. */
class SuggestionsSearchListItem(val data: Any? = null, val type: Type) {

    /**
     * `val` is the integer handed to the adapter as the view type; the values run 0 to 8 and must
     * stay distinct.
     */
    enum class Type(@JvmField val `val`: Int) {
        SCAN_SEARCH(0),
        TITLE(1),
        BRAND_ITEM(2),
        CATEGORY_ITEM(3),
        PRODUCT_ITEM(4),
        PRODUCT_MORE_BTN_ITEM(5),
        HISTORY_ITEM(6),
        POPULAR_SEARCH_ITEM(7),
        RELEVANT_RESEARCH_ITEM(8)
    }

    /**
     * An unchecked cast: reading this on a row whose data is another class, or is null, throws.
     */
    val suggestionSearchTitle: SuggestionSearchTitle get() = data as SuggestionSearchTitle
    val brandDescription: LocalBrandSuggestion get() = data as LocalBrandSuggestion
    val categoryDescription: LocalCategorySuggestion get() = data as LocalCategorySuggestion
    val productDescription: LocalProductSuggestion get() = data as LocalProductSuggestion
    val searchHistoryModel: SearchHistoryModel get() = data as SearchHistoryModel
    /**
     * This is the one getter that accepts null data, because it casts to a nullable String; a
     * relevant-research row built without data yields null.
     */
    val relevantResearch: String? get() = data as String?
    val popularSearchModel: PopularSearchModel get() = data as PopularSearchModel
}
