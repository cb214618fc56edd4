/*
 * One callback for each kind of row in the suggestions panel. Brand, category and
 * relevant-research clicks take nullable arguments, so an implementer must handle null there,
 * while product, history and popular-search clicks are typed non-null.
 */
package fr.valnodor.aoc2.ui.shop.main.search

import fr.valnodor.aoc2.data.suggestionsearch.local.LocalBrandSuggestion
import fr.valnodor.aoc2.data.suggestionsearch.local.LocalCategorySuggestion
import fr.valnodor.aoc2.data.suggestionsearch.local.LocalProductSuggestion
import fr.valnodor.aoc2.data.suggestionsearch.local.PopularSearchModel
import fr.valnodor.aoc2.data.suggestionsearch.local.SearchHistoryModel

/** Clicks on the rows of the search suggestions panel. */
interface SuggestionSearchListener {
    fun onScanSearchClicked()
    fun onBrandSuggestionClicked(brandSuggestion: LocalBrandSuggestion?)
    fun onCategorySuggestionClicked(categorySuggestion: LocalCategorySuggestion?)
    fun onProductSuggestionClicked(productSuggestion: LocalProductSuggestion)
    fun onRelevantResearchSuggestionClicked(relevantResearch: String?)
    /**
     * Takes no argument, so it acts on the history as a whole rather than on one entry.
     */
    fun onRemoveHistory()
    fun onHistoryItemClicked(searchHistory: SearchHistoryModel)
    fun onPopularSearchItemClicked(popularSearchModel: PopularSearchModel)
    /**
     * The product "more" button row carries no data, so its click passes nothing.
     */
    fun onProductMoreBtnClicked()
}
