package fr.valnodor.aoc2.data.suggestionsearch.local

import fr.valnodor.aoc2.data.suggestionsearch.remote.PopularSearchResponse

/** The popular searches, in the order the shop gives them. */
class PopularSearchResult(response: PopularSearchResponse) {
    val popularsSearch: ArrayList<PopularSearchModel> =
        response.popularSearches.orEmpty().filter { it.isNotBlank() }.mapTo(ArrayList()) { PopularSearchModel(it) }
}
