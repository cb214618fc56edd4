/*
 * Keeps the whole history as one JSON array in the preferences. Each add reads and decodes the
 * stored array, puts the new entry in front, drops older matching entries and writes the trimmed
 * list back. Clearing sets the stored string to null.
 */
package fr.valnodor.aoc2.data.suggestionsearch

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.valnodor.aoc2.data.suggestionsearch.local.SearchHistoryModel
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

/**
 * The search history, kept in the preferences: the latest searches first, each once, at most
 * [MAX_ENTRIES].
 */
class SearchHistorySingleton(private val aoc2SharedPreferences: Aoc2SharedPreferences) {

    private val gson = Gson()

    /**
     * Returns null when nothing is stored. The anonymous TypeToken subclass gives Gson the list's
     * element type, which a plain class literal would lose.
     */
    fun loadPreviousSearchHistory(): List<SearchHistoryModel>? =
        aoc2SharedPreferences.searchHistory?.let { gson.fromJson<List<SearchHistoryModel>>(it, object : TypeToken<List<SearchHistoryModel>>() {}.type) }

    fun addFreeSearchToHistory(text: String) =
        add(SearchHistoryModel(SearchHistoryModel.SuggestionType.FREE_SEARCH, text))

    fun addProductToHistory(productId: String, name: String?, isProductSet: Boolean) =
        add(SearchHistoryModel(SearchHistoryModel.SuggestionType.PRODUCT, name, productId, isProductSet))

    fun removeHistory() {
        aoc2SharedPreferences.searchHistory = null
    }

    private fun add(entry: SearchHistoryModel) {
        // Products match on id alone and free searches on text ignoring case. So "Shoes" replaces
        // an older "shoes", and a product saved under another name still keeps a single entry.
        val same: (SearchHistoryModel) -> Boolean = if (entry.type == SearchHistoryModel.SuggestionType.PRODUCT)
            { it -> it.type == entry.type && it.id == entry.id }
        else
            { it -> it.type == entry.type && it.text.equals(entry.text, ignoreCase = true) }
        // With five stored entries plus the new one, the list holds six, and take keeps the first
        // five, dropping the oldest.
        val history = listOf(entry) + loadPreviousSearchHistory().orEmpty().filterNot(same)
        aoc2SharedPreferences.searchHistory = gson.toJson(history.take(MAX_ENTRIES))
    }

    companion object {
        const val MAX_ENTRIES = 5
    }
}
