/*
 * Drives a product list screen through the shared FiltersSingleton and productsListRepository.
 * buildNewPlp resets the screen state and asks for the first page, either plain through loadAll or
 * with the shared filters' refinements, and the repository answers through the
 * LoadProductsCallBack methods. Those methods turn a page into rows on productsListElements: a
 * total count, the products and an optional marketing banner, or a no-match row. Sort and filter
 * changes go through the shared filters, whose listOwner tells which list they serve, and
 * takeBackFilters restores this list's saved selection, sort and refinements before they are read.
 * onViewReady must run first, since it registers the forever observer that onCleared removes.
 */
package fr.valnodor.aoc2.ui.productslist

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.banners.BannersRepositoryImpl
import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModelImpl
import fr.valnodor.aoc2.data.network.wishlist.WishlistIconClickedListener
import fr.valnodor.aoc2.data.productslist.ProductsListRepository
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.data.productslist.local.LocalRefinement
import fr.valnodor.aoc2.data.productslist.remote.BrandBanners
import fr.valnodor.aoc2.data.productslist.remote.ProductParentInfo
import fr.valnodor.aoc2.data.productslist.remote.SortingOption
import fr.valnodor.aoc2.data.recommendation.local.RecommendationsBody
import fr.valnodor.aoc2.data.suggestionsearch.SearchHistorySingleton
import fr.valnodor.aoc2.data.user.User
import fr.valnodor.aoc2.data.suggestionsearch.SuggestionSearchRepository
import fr.valnodor.aoc2.ui.custom.basket.thumbnailbasket.BasketThumbnailView
import fr.valnodor.aoc2.ui.productslist.filter.FiltersSingleton
import fr.valnodor.aoc2.ui.recommendation.RecommendationViewModelImpl
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl
import fr.valnodor.aoc2.ui.shop.main.search.SearchableActivityViewModelImpl
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.T2sUtils
import org.koin.java.KoinJavaComponent

/**
 * The product list of a category, a brand or a search: its products a page at a time (the total
 * first, the brand's banners and a marketing banner among them), sorted and filtered; the search
 * bar of SearchableActivityViewModelImpl over it. A search that finds nothing shows best sellers.
 */
class ProductsListActivityViewModelImpl(
    application: Application,
    coordinator: ShopCoordinatorImpl,
    suggestionSearchRepository: SuggestionSearchRepository,
    searchHistorySingleton: SearchHistorySingleton,
    private val productsListRepository: ProductsListRepository,
    private val bannersRepository: BannersRepositoryImpl,
    private val filters: FiltersSingleton,
    private val recommendationViewModel: RecommendationViewModelImpl
) : SearchableActivityViewModelImpl(application, coordinator, suggestionSearchRepository, searchHistorySingleton),
    ProductsListRepository.LoadProductsCallBack,
    OnProductClickListener,
    WishlistIconClickedListener,
    BasketThumbnailView.BasketThumbnailListener {

    companion object {
        /**
         * Tag of the error log written when a page fails to load.
         */
        private const val TAG = "ProductsListActivityViewModelImpl"
        /**
         * A sort with this value does not count as chosen when ticking the sort and filter
         * buttons, so choosing it with no filters clears the tick.
         */
        private const val DEFAULT_SORT = "rankoption"
    }

    /**
     * The list's name, or its search term when it has no name.
     */
    @JvmField val productsTitle = MutableLiveData<String?>()
    @JvmField val backgroundColor = MutableLiveData<Int>()
    /**
     * The rows mix an Int total, LocalProductMainDetails, a marketing banner and NoMatchTextQuery,
     * so the screen must tell them apart by type.
     */
    @JvmField val productsListElements = MutableLiveData<ProductsResponse>()
    /**
     * Stays true from a loadMoreProducts request until onMoreLoadingFinished, which keeps a second
     * page request from going out meanwhile.
     */
    @JvmField val isLoadingMore = MutableLiveData(false)
    @JvmField val showLoadMoreIndicator = MutableLiveData<Boolean>()
    @JvmField val sortingOptionMutableLiveData = MutableLiveData<List<SortingOption>>()
    @JvmField val showSortOptions = MutableLiveData<Boolean>()
    @JvmField val hasSortOptionSelected = MutableLiveData(false)
    /**
     * Set true after a sort or filter change, when the list starts again from its first product.
     */
    @JvmField val showFirstProductIndex = MutableLiveData<Boolean>()
    /**
     * Stays off until a page with at least one product comes in.
     */
    @JvmField val enableSortFilterButtons = MutableLiveData(false)
    @JvmField val resultQueryTerm = MutableLiveData<String?>()
    @JvmField val hasMore = MutableLiveData(false)
    /**
     * Sent as the tID of the best sellers request; it stays null until the screen sets it.
     */
    @JvmField var deviceUniqueId: String? = null

    /**
     * Every request takes its id, brandId and queryTerm from here, and passes null for each one
     * that is missing.
     */
    private var productParentInfo: ProductParentInfo? = null
    /**
     * Null means no sort has been chosen; buildNewPlp resets it.
     */
    private var sortOption: String? = null

    /** The product whose heart was tapped logged out, for after the log-in. */
    private var wishListItemWaitingForLogin: WishListItemToUpdate? = null

    /** Whether the list ends with the loader row, which the screen drops once (showLoadMoreIndicator false). */
    private var loaderShown = false

    /**
     * The wish list view model is fetched from Koin at construction, before any heart tap can
     * reach onWishlistClicked.
     */
    init {
        wishListViewModel = KoinJavaComponent.inject<WishListViewModelImpl>(WishListViewModelImpl::class.java).value
    }

    /** This list's filters, kept for when a list opened over it has used the shared ones. */
    private var selection: Map<String, String> = emptyMap()
    /**
     * The refinements of the last page received; they are handed back to the shared filters when
     * this list takes them back.
     */
    private var refinements: List<LocalRefinement> = emptyList()

    /** The refinements a filter screen applied to this list's filters. */
    private val appliedFilters = Observer<Map<String, String>?> { refinements ->
        if (filters.listOwner === this) refinements?.let { applyRefinements(it) }
    }

    /**
     * Best sellers, loaded only after a search that finds nothing.
     */
    fun recommendations(): LiveData<List<List<LocalProductMainDetails>>> = recommendationViewModel.recommendations

    fun loadingRecommendations(): LiveData<Boolean> = recommendationViewModel.loadingRecommendations

    /**
     * The observer is registered forever, not tied to a lifecycle, so onCleared must remove it.
     */
    fun onViewReady(activity: Activity?, productParentInfo: ProductParentInfo?) {
        onViewReady(activity)
        filters.applied.observeForever(appliedFilters)
        buildNewPlp(activity, productParentInfo)
    }

    /** Shows the list the params name, from its first page, with its own sort and filters. */
    fun buildNewPlp(activity: Activity?, productParentInfo: ProductParentInfo?) {
        this.productParentInfo = productParentInfo
        sortOption = null
        loaderShown = false
        isLoadingMore.value = false
        productsTitle.value = productParentInfo?.parentName ?: productParentInfo?.queryTerm
        resultQueryTerm.value = productParentInfo?.queryTerm
        backgroundColor.value = R.color.white
        hasSortOptionSelected.value = false
        enableSortFilterButtons.value = false
        // The shared filters start over with the refinements from the params, and only after that
        // is this list made their owner and its selection saved, so the saved selection is this
        // list's own.
        filters.startList(productParentInfo?.id, productParentInfo?.brandId, productParentInfo?.queryTerm, productParentInfo?.refinements)
        filters.listOwner = this
        selection = filters.selection()
        // The repository's sort and refinement are reset before the first request of the new list.
        productsListRepository.resetSortAndRefinement()
        showWaitBlack(true)
        // Refinements carried by the params make the first page filtered and turn the sort and
        // filter tick on.
        if (filters.hasSelection()) {
            hasSortOptionSelected.value = true
            productsListRepository.getProductsListAfterRefinement(this, productParentInfo?.id, null, productParentInfo?.queryTerm, filters.requestRefinements())
        } else {
            productsListRepository.loadAll(this, productParentInfo?.id, productParentInfo?.brandId, productParentInfo?.queryTerm)
        }
    }

    /** The next page, while the list has more and none is on its way. */
    fun loadMoreProducts() {
        // A null isLoadingMore also counts as not loading; a false hasMore stops requests after
        // the last page.
        if (isLoadingMore.value != true && productsListRepository.hasMore()) {
            isLoadingMore.value = true
            // With loaderShown set, hideLoader drops the loader row exactly once.
            loaderShown = true
            showLoadMoreIndicator.value = true
            productsListRepository.loadMore(this)
        }
    }

    fun onSortClicked(view: View?) {
        // A null or false value opens the panel, and true closes it.
        showSortOptions.value = showSortOptions.value != true
    }

    /** Sorts the list, its filters kept, from its first product. */
    fun onSortOptionClicked(sortingOption: SortingOption) {
        // Runs first, so that hasSelection and requestRefinements read this list's values rather
        // than those of a list opened over it.
        takeBackFilters()
        showSortOptions.value = false
        sortOption = sortingOption.sortOption
        // The filter screens send filters.sort with their count requests, so the count they show
        // matches this sort.
        filters.sort = sortOption
        showFirstProductIndex.value = true
        showWaitBlack(true)
        if (filters.hasSelection()) {
            // Paging restarts at the first product.
            productsListRepository.index = 0
            productsListRepository.getProductsListAfterRefinement(this, productParentInfo?.id, sortOption, productParentInfo?.queryTerm, filters.requestRefinements())
        } else {
            productsListRepository.loadAll(this, productParentInfo?.id, productParentInfo?.brandId, sortingOption, productParentInfo?.queryTerm)
        }
        // Runs after sortOption is set, so the tick reflects the new sort.
        updateSortFilterTicks()
    }

    fun onFilterButtonClicked() {
        takeBackFilters()
        coordinator.onFilterButtonClicked(productParentInfo?.id, productParentInfo?.queryTerm)
    }

    /** The shared filters made this list's again, if a list opened over it has used them. */
    private fun takeBackFilters() {
        // Example: list B opened over list A becomes the owner; back on A, a sort or filter tap
        // restores A's selection, sort and refinements.
        if (filters.listOwner !== this) {
            filters.startList(productParentInfo?.id, productParentInfo?.brandId, productParentInfo?.queryTerm, selection)
            filters.sort = sortOption
            filters.refinements = refinements
            filters.listOwner = this
        }
    }

    /** The filters chosen: the list from its first product with them (none: the list as it came). */
    private fun applyRefinements(refinements: Map<String, String>) {
        // Clearing the applied value marks it used; the observer skips the null this sends back
        // through its let.
        filters.applied.value = null
        selection = filters.selection()
        showFirstProductIndex.value = true
        showWaitBlack(true)
        if (filters.hasSelection()) {
            productsListRepository.index = 0
            // Uses the map passed in rather than filters.requestRefinements().
            productsListRepository.getProductsListAfterRefinement(this, productParentInfo?.id, sortOption, productParentInfo?.queryTerm, refinements)
        } else {
            productsListRepository.resetSortAndRefinement()
            // With nothing selected, the list reloads unfiltered and keeps the chosen sort by
            // wrapping sortOption in a SortingOption.
            productsListRepository.loadAll(this, productParentInfo?.id, productParentInfo?.brandId, sortOption?.let { SortingOption(it, null, true) }, productParentInfo?.queryTerm)
        }
        updateSortFilterTicks()
    }

    private fun updateSortFilterTicks() {
        // Example: "rankoption" with no filters gives false; any other sort gives true; a null
        // sort with one filter chosen gives true.
        hasSortOptionSelected.value = (sortOption != null && sortOption != DEFAULT_SORT) || filters.hasSelection()
    }

    /** System back closes the search panel if it is open, else the list. */
    fun onBackRequested() {
        // A null startSearch counts as closed; closing the search shows the scan icon again.
        if (true == startSearch.value) {
            startSearch.value = false
            hideScanIcon.value = false
        } else {
            onBackPressed()
        }
    }

    /**
     * The toolbar's back button behaves like system back.
     */
    override fun onBackButtonClicked(activity: Activity?) {
        onBackRequested()
    }

    //****************************************************************************************************
    //                              ProductsListRepository.LoadProductsCallBack
    //****************************************************************************************************

    override fun onReceivedProducts(localProductMainDetailsList: List<LocalProductMainDetails>, sortingOptionsList: List<SortingOption>?,
                                    refinements: List<LocalRefinement>?, brandBanners: BrandBanners?, totalProductsValue: Int) {
        // The loader row goes before the pages are shown again with the new one.
        hideLoader()
        // Null refinements are stored as an empty list.
        this.refinements = refinements.orEmpty()
        // The shared filters are only updated while this list owns them, so a late page cannot
        // overwrite another list's refinements.
        if (filters.listOwner === this) filters.refinements = this.refinements
        sortingOptionMutableLiveData.value = sortingOptionsList.orEmpty()
        val queryTerm = productParentInfo?.queryTerm
        val rows: MutableList<Any> = ArrayList()
        // Only an empty search shows the no-match row and best sellers. An empty category page
        // still gets a total row, and a banner if there is one.
        if (localProductMainDetailsList.isEmpty() && queryTerm != null) {
            rows.add(NoMatchTextQuery(queryTerm))
            loadBestSellers()
        } else {
            rows.add(totalProductsValue)
            rows.addAll(localProductMainDetailsList)
            marketingBanner()?.let { banner ->
                // The banner takes the place its slider ids give among the products, after the
                // total: the first one, or the top of the list.
                val place = (banner.plpSliderIDs?.firstOrNull() ?: 0).coerceIn(0, localProductMainDetailsList.size)
                // Example: slider ids [3] with 10 products give place 3 and row index 4, after the
                // total and three products. Ids [50] give place 10, the end of the list, and a
                // negative id gives 0.
                rows.add(1 + place, banner)
            }
        }
        // The sort and filter buttons stay off for an empty page.
        enableSortFilterButtons.value = localProductMainDetailsList.isNotEmpty()
        hasMore.value = productsListRepository.hasMore()
        // The brand image and logo are null when the page has no brand banners.
        productsListElements.value = ProductsResponse(rows, brandBanners?.brandImage, brandBanners?.brandLogo)
        // The search results event is sent only for a search.
        if (queryTerm != null) processViewSearchResultsFBSEvent(localProductMainDetailsList, queryTerm, null)
    }

    override fun onMoreLoadingFinished() {
        // Clearing the flag lets loadMoreProducts ask for the next page.
        hideLoader()
        isLoadingMore.value = false
        hasMore.value = productsListRepository.hasMore()
    }

    override fun onReceivedProductsAny() {
        // Hides the wait overlay that buildNewPlp, onSortOptionClicked and applyRefinements show.
        showWaitBlack(false)
    }

    override fun onErrorProducts(throwable: Throwable) {
        Aoc2Log.e(TAG, "products not loaded: " + throwable.message)
        // A failed next page clears the loader and the loading flag so loadMoreProducts can try
        // again; a failed first page is only logged here.
        if (isLoadingMore.value == true) onMoreLoadingFinished()
    }

    private fun hideLoader() {
        // Sends false only when the loader was shown, not with every page.
        if (loaderShown) {
            loaderShown = false
            showLoadMoreIndicator.value = false
        }
    }

    /**
     * Null without params; the repository picks the banner by brand, category id and search term.
     */
    private fun marketingBanner() = productParentInfo?.let { bannersRepository.getPlpBannersList(it.brandId, it.id, it.queryTerm) }

    private fun loadBestSellers() {
        val body = RecommendationsBody()
        body.tID = deviceUniqueId
        // The page id is the value for the no-result page, and the second argument of
        // getRecommendations is null.
        body.pID = T2sUtils.getT2sPidValue(T2sUtils.T2SPidValues.T2S_PID_NO_RESULT_PAGE)
        body.cID = T2sUtils.getT2sCidValue()
        recommendationViewModel.getRecommendations(body, null)
    }

    //****************************************************************************************************
    //                              Products, banners, wish list, basket
    //****************************************************************************************************

    override fun onProductClicked(localProductMainDetails: LocalProductMainDetails) {
        // Opens the product screen with the product's id, whether it is a set, and the origin
        // label.
        coordinator.onProductSelected(localProductMainDetails.productId, localProductMainDetails.isProductSet, "product screen")
    }

    override fun onMarketingBannerClicked(bannerLink: String?) {
        // A banner without a link does nothing.
        bannerLink?.let { coordinator.onMarketingBannerWithUrlClicked(it) }
    }

    /** A logged-out user logs in first; the product goes in the wish list once logged in. */
    override fun onWishlistClicked(wishListItemToUpdate: WishListItemToUpdate) {
        if (aoc2SharedPreferences.isUserLoggedIn) {
            wishListViewModel.toggle(wishListItemToUpdate)
        } else {
            // Only one item waits; a second tap before logging in replaces the first.
            wishListItemWaitingForLogin = wishListItemToUpdate
            coordinator.onUserLoginRequested()
        }
    }

    override fun onUserChanged(user: User?) {
        super.onUserChanged(user)
        val item = wishListItemWaitingForLogin
        if (item != null && aoc2SharedPreferences.isUserLoggedIn) {
            // Cleared before toggling, so a later user change cannot toggle it again; a change
            // that leaves the user logged out keeps it waiting.
            wishListItemWaitingForLogin = null
            wishListViewModel.toggle(item)
        }
    }

    override fun onAddToBasketClicked(localProductMainDetails: LocalProductMainDetails) {
        // Nothing is added while basketViewModel is null.
        basketViewModel?.addProductToBasket(localProductMainDetails.variantId, null, null, "product list")
    }

    override fun onOpenProductDetailsPageClicked(localProductMainDetails: LocalProductMainDetails) {
        onProductClicked(localProductMainDetails)
    }

    override fun onCleared() {
        // Removes the forever observer added in onViewReady; without this, the shared filters
        // would keep this view model alive.
        filters.applied.removeObserver(appliedFilters)
        super.onCleared()
    }
}
