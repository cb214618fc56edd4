package fr.valnodor.aoc2.ui.shop.main

import android.app.Application
import fr.valnodor.aoc2.data.suggestionsearch.SearchHistorySingleton
import fr.valnodor.aoc2.data.suggestionsearch.SuggestionSearchRepository
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl
import fr.valnodor.aoc2.ui.shop.main.search.SearchableActivityViewModelImpl

/**
 * View model of the shop hub: the search of SearchableActivityViewModelImpl over the categories
 * and brands tabs.
 */
class ShopActivityViewModelImpl(
    application: Application,
    coordinator: ShopCoordinatorImpl,
    suggestionSearchRepository: SuggestionSearchRepository,
    searchHistorySingleton: SearchHistorySingleton
) : SearchableActivityViewModelImpl(application, coordinator, suggestionSearchRepository, searchHistorySingleton) {

    /** Another tab closes the search panel if it was open. */
    fun onPageSelected(position: Int) {
        if (true == startSearch.value) {
            startSearch.value = false
            hideScanIcon.value = false
        }
    }
}
