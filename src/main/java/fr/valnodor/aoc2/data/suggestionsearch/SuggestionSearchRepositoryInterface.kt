/*
 * Takes a search term and a callback that receives its suggestions.
 */
package fr.valnodor.aoc2.data.suggestionsearch

interface SuggestionSearchRepositoryInterface {

    fun searchSuggestionsForTerm(callback: SuggestionSearchRepository.SuggestionSearchCallBack, term: String)
}
