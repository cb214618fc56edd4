/*
 * Runs the shop search panel. Search bar events either request suggestions for the typed term from
 * the repository or rebuild a default list of a scan entry, search history and cached popular
 * searches. Both paths publish a flat list of typed rows through one LiveData. The
 * `awaitingSuggestions` flag is set only when a request is sent, and responses that arrive after
 * it is cleared are dropped. Clicking a row, or pressing the keyboard search button with text,
 * hands the choice to the coordinator and then closes the panel after a short delay.
 */
package fr.valnodor.aoc2.ui.shop.main.search

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.FBAEvents
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.data.suggestionsearch.SearchHistorySingleton
import fr.valnodor.aoc2.data.suggestionsearch.SuggestionSearchRepository
import fr.valnodor.aoc2.data.suggestionsearch.local.LocalBrandSuggestion
import fr.valnodor.aoc2.data.suggestionsearch.local.LocalCategorySuggestion
import fr.valnodor.aoc2.data.suggestionsearch.local.LocalProductSuggestion
import fr.valnodor.aoc2.data.suggestionsearch.local.LocalSuggestionSearchResult
import fr.valnodor.aoc2.data.suggestionsearch.local.PopularSearchModel
import fr.valnodor.aoc2.data.suggestionsearch.local.PopularSearchResult
import fr.valnodor.aoc2.data.suggestionsearch.local.RelevantResearch
import fr.valnodor.aoc2.data.suggestionsearch.local.SearchHistoryModel
import fr.valnodor.aoc2.ui.base.activity.BaseBottomNavigationActivityViewModelImpl
import fr.valnodor.aoc2.ui.custom.searchbar.SearchBarView
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.FBAEventsConstants
import java.util.Locale

/**
 * Acts as the search bar listener, the suggestion and popular search callback target and the row
 * click listener, so every event of the panel arrives here.
 */
open class SearchableActivityViewModelImpl(application: Application,
                                           coordinator: ShopCoordinatorImpl,
                                           private var suggestionSearchRepository: SuggestionSearchRepository,
                                           private var searchHistorySingleton: SearchHistorySingleton) :
        BaseBottomNavigationActivityViewModelImpl<ShopCoordinatorImpl>(application, coordinator),
        SearchableActivityViewModel,
        SearchBarView.SearchBarListener,
        SuggestionSearchRepository.SuggestionSearchCallBack,
        SuggestionSearchRepository.PopularSearchCallback,
        SuggestionSearchListener {

    companion object {

        private val TAG = "SearchableActivityViewModelImpl"

    }

    /**
     * True while the list shows the default scan, history and popular rows rather than term
     * suggestions; `onResume` rebuilds the list only in that case.
     */
    open var isHistoryDisplayed = false
    /**
     * Set when a suggestion request is sent on text timeout, and cleared by invalid or cleared
     * text, so a late response cannot replace the default list.
     */
    private var awaitingSuggestions = false
    /**
     * Filled once by the popular search callback and reset to empty on error; until it arrives,
     * default lists have no popular section.
     */
    private var popularsSearch: ArrayList<PopularSearchModel> = arrayListOf()

    /**
     * Rows are sometimes changed in place and then reassigned to the same instance, because
     * changing the list alone does not notify observers.
     */
    var suggestionsSearchListItemList: MutableLiveData<ArrayList<SuggestionsSearchListItem>> = MutableLiveData()

    /**
     * One shared instance that is the first row of every list built here.
     */
    open val scanItem = SuggestionsSearchListItem(type = SuggestionsSearchListItem.Type.SCAN_SEARCH)
    /**
     * True while the search panel is open; back handling reads it to decide whether to close the
     * panel or leave the screen.
     */
    open var startSearch: MutableLiveData<Boolean> = MutableLiveData()
    open var hideScanIcon: MutableLiveData<Boolean> = MutableLiveData()
    open var searchText: MutableLiveData<String> = MutableLiveData()
    open var startScan: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Raised to true before each navigation from a selection; nothing here sets it back to false.
     */
    var reloadProductsRecyclerViewActionProgress = MutableLiveData(false)

    //****************************************************************************************************
    //                              LIFE CYCLE METHODS
    //****************************************************************************************************

    override fun onViewReady() {
        super.onViewReady()
        // Popular searches are fetched once per view readiness, and the result only lands in the
        // cache through the callbacks below.
        suggestionSearchRepository.getPopularSearch(this@SearchableActivityViewModelImpl)
    }

    //****************************************************************************************************
    //                              LISTENER METHODS
    //                        SearchBarList Listener
    //****************************************************************************************************

    override fun onClickOnStartButton(view: SearchBarView?) {
        Aoc2Log.d(TAG, "Click on start button")
    }

    override fun onClickOnEndButton(view: SearchBarView?) {
        Aoc2Log.d(TAG, "Click on end button")
        // The end button of the bar starts a scan, the same as the scan row.
        startScan.value = true
    }

    override fun onTextChanged(view: SearchBarView?, text: String, valid: Boolean) {
        Aoc2Log.d(TAG, "Text: $text, valid=$valid")
        // Invalid text drops any pending request and falls back to the default list; the empty
        // check below runs independently, so empty text can trigger both branches.
        if (!valid) {
            awaitingSuggestions = false
            initSuggestionsWithScanAndHistory()
        }
        if (text.isEmpty()) {
            hideScanIcon.value = true
        }
    }

    override fun onTextTimeout(view: SearchBarView?, text: String, valid: Boolean) {
        Aoc2Log.d(TAG, "Text on timeout: $text, valid=$valid")
        // Only valid text sends a request. The loader shown here is hidden in
        // `onSuggestionSearchResponseAny`. The stored term is lowercased while the request uses
        // the raw text, e.g. "Rouge" stores "rouge" but sends "Rouge".
        if (valid) {
            showWaitBlack(true)
            searchText.value = text.lowercase(Locale.ROOT)
            awaitingSuggestions = true
            suggestionSearchRepository.searchSuggestionsForTerm(callback = this@SearchableActivityViewModelImpl, term = text)
        }
    }

    override fun onTextCleared(view: SearchBarView?) {
        Aoc2Log.d(TAG, "Text is cleared")
        awaitingSuggestions = false
        hideScanIcon.value = true
        initSuggestionsWithScanAndHistory()
    }

    override fun onImeSearchButtonClicked(view: SearchBarView?, text: String, valid: Boolean) {
        Aoc2Log.d(TAG, "onSearch: $text, valid=$valid")
        // Empty text is ignored, and the `valid` flag is not checked. The term is recorded in
        // history before navigation.
        if (text.isNotEmpty()) {
            reloadProductsRecyclerViewActionProgress.value = true

            searchHistorySingleton.addFreeSearchToHistory(text)
            coordinator?.onProductFreeSearch(text)
            delayedCloseSearchPanel()
        }
    }

    override fun onSearching(view: SearchBarView?, focused: Boolean) {
        Aoc2Log.d(TAG, "onSearching: $focused")
        // Only gaining focus opens the panel; losing focus changes nothing.
        if (focused) {
            startSearch.value = true
            hideScanIcon.value = true
            initSuggestionsWithScanAndHistory()
        }
    }

    //****************************************************************************************************
    //                              LISTENER METHODS
    //                        Listeners of suggestions
    //****************************************************************************************************

    override fun onSuggestionSearchResponseSuccess(localSuggestionSearchResult: LocalSuggestionSearchResult?) {
        // A response for a term that was cleared or invalidated since the request is ignored.
        if (!awaitingSuggestions) return
        // A null result leaves the list untouched.
        localSuggestionSearchResult?.run {
            val itemsList: ArrayList<SuggestionsSearchListItem> = arrayListOf()
            if (isResultsExists) {
                // The current list is emptied in place before the new one replaces it.
                suggestionsSearchListItemList.value?.clear()
                // Sections follow a fixed order: scan, brands, products, categories, related
                // searches. Each section is present only when its list is non-null and non-empty.
                itemsList.add(scanItem)
                val brandSuggestionList: List<LocalBrandSuggestion>? = localSuggestionSearchResult.brandSuggestionList
                val productSuggestionList: List<LocalProductSuggestion>? = localSuggestionSearchResult.productSuggestions
                val categorySuggestionList: List<LocalCategorySuggestion>? = localSuggestionSearchResult.categoriesSuggestionList
                val relevantResearch: List<RelevantResearch>? = localSuggestionSearchResult.relevantResearch

                if (!brandSuggestionList.isNullOrEmpty()) {
                    // The plural title is used above one brand, e.g. two brands give the plural
                    // title and one brand gives the singular.
                    val stringResId = if (brandSuggestionList.size > 1) R.string.search_brands_suggestions_title else R.string.search_brands_suggestions_title_singular
                    itemsList.add(SuggestionsSearchListItem(type = SuggestionsSearchListItem.Type.TITLE, data = SuggestionSearchTitle(stringResId, true, false)))
                    brandSuggestionList.forEach {
                        itemsList.add(SuggestionsSearchListItem(type = SuggestionsSearchListItem.Type.BRAND_ITEM, data = it))
                    }
                }
                if (!productSuggestionList.isNullOrEmpty()) {
                    // The plural products title also carries the count, e.g. three products give a
                    // title built with 3.
                    if (productSuggestionList.size > 1) {
                        // Then display Products suggestions titles
                        itemsList.add(SuggestionsSearchListItem(type = SuggestionsSearchListItem.Type.TITLE,
                                data = SuggestionSearchTitle(R.string.search_products_suggestions_title, true, false, productSuggestionList.size)))
                    } else {
                        itemsList.add(SuggestionsSearchListItem(type = SuggestionsSearchListItem.Type.TITLE,
                                data = SuggestionSearchTitle(R.string.search_products_suggestions_title_singular, true, false)))
                    }

                    productSuggestionList.forEach {
                        itemsList.add(SuggestionsSearchListItem(type = SuggestionsSearchListItem.Type.PRODUCT_ITEM, data = it))
                    }
                    // A "more" row follows the products; clicking it runs a free search on the
                    // stored lowercased term.
                    itemsList.add(SuggestionsSearchListItem(type = SuggestionsSearchListItem.Type.PRODUCT_MORE_BTN_ITEM))
                }
                if (!categorySuggestionList.isNullOrEmpty()) {
                    val stringResId = if (categorySuggestionList.size > 1) R.string.search_categories_suggestions_title else R.string.search_categories_suggestions_title_singular
                    itemsList.add(SuggestionsSearchListItem(type = SuggestionsSearchListItem.Type.TITLE, data = SuggestionSearchTitle(stringResId, true, false)))
                    categorySuggestionList.forEach {
                        itemsList.add(SuggestionsSearchListItem(type = SuggestionsSearchListItem.Type.CATEGORY_ITEM, data = it))
                    }
                }
                if (!relevantResearch.isNullOrEmpty()) {
                    itemsList.add(SuggestionsSearchListItem(type = SuggestionsSearchListItem.Type.TITLE, data = SuggestionSearchTitle(R.string.search_relatedSearch_suggestions_title, false, false)))
                    relevantResearch.forEach {
                        // Related search rows carry only the string `value`, which is what
                        // `onRelevantResearchSuggestionClicked` receives.
                        itemsList.add(SuggestionsSearchListItem(type = SuggestionsSearchListItem.Type.RELEVANT_RESEARCH_ITEM, data = it.value))
                    }
                }
                suggestionsSearchListItemList.value = itemsList
                // Clearing this flag keeps `onResume` from overwriting these suggestions with the
                // default list.
                isHistoryDisplayed = false
            } else {
                // history search
                initSuggestionsWithScanAndHistory()
            }
        }
    }

    /**
     * On error the default list is shown, but `awaitingSuggestions` stays set.
     */
    override fun onSuggestionSearchResponseError(exception: Throwable?) {
        initSuggestionsWithScanAndHistory()
    }

    override fun onSuggestionSearchResponseAny() {
        // Hides the loader shown in `onTextTimeout`.
        showWaitBlack(false)
    }
    //****************************************************************************************************
    //                              LISTENER METHODS
    //                        Listeners of items clicks
    //****************************************************************************************************

    override fun onScanSearchClicked() {
        Aoc2Log.d(TAG, "in onScanSearchClicked")
        startScan.value = true
    }

    override fun onBrandSuggestionClicked(brandSuggestion: LocalBrandSuggestion?) {
        Aoc2Log.d(TAG, "in onScanSearchClicked")
        reloadProductsRecyclerViewActionProgress.value = true

        coordinator?.onBrandSelected(brandSuggestion)
        delayedCloseSearchPanel()
    }

    override fun onCategorySuggestionClicked(categorySuggestion: LocalCategorySuggestion?) {
        Aoc2Log.d(TAG, "in onCategorySuggestionClicked")
        reloadProductsRecyclerViewActionProgress.value = true

        coordinator?.onCategorySuggestionSelected(categorySuggestion)
        delayedCloseSearchPanel()
    }

    override fun onProductSuggestionClicked(productSuggestion: LocalProductSuggestion) {
        Aoc2Log.d(TAG, "in onProductSuggestionClicked")
        // A suggestion without an id is neither recorded nor opened, yet the panel still closes
        // and the analytics event is still sent.
        productSuggestion.id?.let { productId ->
            searchHistorySingleton.addProductToHistory(productId, productSuggestion.name, productSuggestion.isProductSet)
            coordinator?.onProductSelected(productId, productSuggestion.isProductSet, "product screen")
        }
        delayedCloseSearchPanel()
        // Passing null results and a null term selects the suggestion branch, which reports one
        // result.
        processViewSearchResultsFBSEvent(null, null, productSuggestion)
    }

    override fun onRelevantResearchSuggestionClicked(relevantResearch: String?) {
        Aoc2Log.d(TAG, "in onRelevantResearchSuggestionClicked")
        coordinator?.onRelevantResearchSuggestionClicked(relevantResearch)
        delayedCloseSearchPanel()
    }

    override fun onRemoveHistory() {
        searchHistorySingleton.removeHistory()
        // Rebuilds the shown list in place with the scan row and popular searches but no history
        // section; a null list value skips the rebuild.
        suggestionsSearchListItemList.value?.run {
            clear()
            add(scanItem)
            // `return@run` leaves only this block, so the reassignment below still runs.
            if (popularsSearch.isEmpty()) return@run
            val title = SuggestionSearchTitle(R.string.SEARCH_POPULAR_PRODUCT, false, false)
            add(SuggestionsSearchListItem(title, SuggestionsSearchListItem.Type.TITLE))

            for (popularSearchModel: PopularSearchModel in popularsSearch) {
                add(SuggestionsSearchListItem(popularSearchModel, SuggestionsSearchListItem.Type.POPULAR_SEARCH_ITEM))
            }
        }

        // Reassigning the same instance notifies observers of the in-place change.
        suggestionsSearchListItemList.value = suggestionsSearchListItemList.value
    }

    override fun onHistoryItemClicked(searchHistory: SearchHistoryModel) {
        Aoc2Log.d(TAG, "in onHistoryItemClicked")
        reloadProductsRecyclerViewActionProgress.value = true
        // Product entries open the product only when they have an id; other entries run a free
        // search on their text. The panel closes in every case.
        if (searchHistory.type == SearchHistoryModel.SuggestionType.PRODUCT) {
            searchHistory.id?.let { productId ->
                coordinator?.onProductSelected(productId, searchHistory.isProductSet, "product screen")
            }
        } else {
            coordinator?.onProductFreeSearch(searchHistory.text)
        }
        delayedCloseSearchPanel()
    }

    override fun onPopularSearchItemClicked(popularSearchModel: PopularSearchModel) {
        reloadProductsRecyclerViewActionProgress.value = true
        coordinator?.onProductFreeSearch(popularSearchModel.name)
        delayedCloseSearchPanel()
    }

    override fun onProductMoreBtnClicked() {
        // The stored term is lowercased, so typing "Rouge" records and searches "rouge".
        val term = searchText.value
        if (!term.isNullOrEmpty()) {
            searchHistorySingleton.addFreeSearchToHistory(term)
            coordinator?.onProductFreeSearch(term)
            delayedCloseSearchPanel()
        }
    }

    /**
     * Builds the default list: the scan row, then a history section when saved history is non-null
     * and non-empty, then popular searches when cached. The history title uses different flags
     * from the popular title.
     */
    open fun initSuggestionsWithScanAndHistory() {
        suggestionsSearchListItemList.value?.clear()

        val itemsList: ArrayList<SuggestionsSearchListItem> = arrayListOf()
        itemsList.add(scanItem)

        // `return@run` skips only the history section; popular searches are still added.
        searchHistorySingleton.loadPreviousSearchHistory()?.run {
            if (isEmpty()) return@run
            val title = SuggestionSearchTitle(R.string.search_history_title, true, true)
            itemsList.add(SuggestionsSearchListItem(title, SuggestionsSearchListItem.Type.TITLE))
            for (searchHistoryModel: SearchHistoryModel in this) {
                itemsList.add(SuggestionsSearchListItem(searchHistoryModel, SuggestionsSearchListItem.Type.HISTORY_ITEM))
            }
        }
        if (popularsSearch.isNotEmpty()) {
            val title = SuggestionSearchTitle(R.string.SEARCH_POPULAR_PRODUCT, false, false)
            itemsList.add(SuggestionsSearchListItem(title, SuggestionsSearchListItem.Type.TITLE))

            for (popularSearchModel: PopularSearchModel in popularsSearch) {
                itemsList.add(SuggestionsSearchListItem(popularSearchModel, SuggestionsSearchListItem.Type.POPULAR_SEARCH_ITEM))
            }
        }

        suggestionsSearchListItemList.value = itemsList
        isHistoryDisplayed = true
    }

    private fun delayedCloseSearchPanel() {
        // The panel closes 200 ms later on the main looper; `postValue` is used because the values
        // are set from a posted runnable.
        Handler(Looper.getMainLooper()).postDelayed({
            startSearch.postValue(false)
            hideScanIcon.postValue(false)
        }, 200)
    }

    override fun onBackPressed(activity: Activity?) {
        // `true ==` treats a null value as closed. When the panel is open, back closes it instead
        // of leaving the screen.
        if (true == startSearch.value) {
            startSearch.value = false
            hideScanIcon.value = false
        } else {
            super.onBackPressed(activity)
        }
    }

    override fun onBackButtonClicked(activity: Activity?) {
        // The bar's back button follows the same rule as system back.
        onBackPressed(activity)
    }

    override fun onResume() {
        // Rebuilding on resume picks up history entries added while away, but only when the
        // default list is the one shown.
        if (isHistoryDisplayed) {
            initSuggestionsWithScanAndHistory()
        }
    }

    override fun onPopularSearchResponseSuccess(popularSearchResult: PopularSearchResult) {
        // Replaces the cache without touching the displayed list; the next default list build uses
        // it.
        popularsSearch = popularSearchResult.popularsSearch
    }

    override fun onPopularSearchResponseError(exception: Throwable?) {
        popularsSearch = arrayListOf()
    }

    override fun onPopularSearchResponseAny() {
        // nothing to do
    }

    /**
     * Clears the shared event map and always sets the keyword search method. A result list with a
     * term reports that term and its size, e.g. five results for "Rouge" give "rouge" and 5.
     * Otherwise a suggestion reports its name and 1, and with neither only the method is sent.
     */
    protected fun processViewSearchResultsFBSEvent(searchResult: List<LocalProductMainDetails>?,
                                                   queryTerm: String?, localProductSuggestion: LocalProductSuggestion?) {
        fbaEventsMap.clear()
        fbaEventsMap["search_method"] = FBAEventsConstants.SearchMethodPLP.KEYWORD.searchMethodName
        if (searchResult != null && queryTerm != null) {
            fbaEventsMap["search_term"] = queryTerm.lowercase()
            fbaEventsMap["search_results_number"] = searchResult.size
        } else if (localProductSuggestion != null) {
            // A suggestion with no name sends an empty search_term.
            fbaEventsMap["search_term"] = localProductSuggestion.name?.lowercase().orEmpty()
            fbaEventsMap["search_results_number"] = 1
        }
        // Publishing a new `FBAEvents` value under the name "view_search_results" is what sends
        // the map collected above.
        fbaEvents.value = FBAEvents("view_search_results", fbaEventsMap)
    }
}
