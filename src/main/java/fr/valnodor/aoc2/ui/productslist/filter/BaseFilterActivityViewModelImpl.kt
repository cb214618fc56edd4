package fr.valnodor.aoc2.ui.productslist.filter

import android.app.Application
import androidx.lifecycle.MutableLiveData
import fr.valnodor.aoc2.data.productslist.ProductsListRepository
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.data.productslist.local.LocalRefinement
import fr.valnodor.aoc2.data.productslist.remote.BrandBanners
import fr.valnodor.aoc2.data.productslist.remote.SortingOption
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl
import fr.valnodor.aoc2.utils.Aoc2Log

/**
 * What the filter screens share: each change of the chosen values asks the list's search again
 * with them, for the number of products they keep and the refinements these products offer.
 */
abstract class BaseFilterActivityViewModelImpl(
    application: Application,
    coordinator: ShopCoordinatorImpl,
    protected val productsListRepository: ProductsListRepository,
    protected val filters: FiltersSingleton
) : BaseActivityViewModelImpl<ShopCoordinatorImpl>(application, coordinator), ProductsListRepository.LoadProductsCallBack {

    val productsCount = MutableLiveData<Int>()

    /** Shows the refinements of the last search. */
    protected abstract fun showRefinements()

    protected fun loadCount() {
        showWaitBlack(true)
        productsListRepository.getProductsListAfterRefinement(this, filters.parentId, filters.sort, filters.queryTerm, filters.requestRefinements())
    }

    override fun onReceivedProducts(localProductMainDetailsList: List<LocalProductMainDetails>, sortingOptionsList: List<SortingOption>, refinements: List<LocalRefinement>?, brandBanners: BrandBanners?, totalProductsValue: Int) {
        filters.refinements = refinements.orEmpty()
        productsCount.value = totalProductsValue
        showRefinements()
    }

    override fun onMoreLoadingFinished() {}

    override fun onReceivedProductsAny() {
        showWaitBlack(false)
    }

    override fun onErrorProducts(throwable: Throwable) {
        Aoc2Log.e("BaseFilterActivityViewModelImpl", "filter search failed: " + throwable.message)
    }

    /** Back to the screen before, the values chosen kept. */
    open fun onApplyClicked() {
        coordinator.onApplyCriteriaFilterClicked(this)
    }
}
