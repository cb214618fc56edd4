/*
 * Reuses the single-refinement view model with its attribute fixed to the brand attribute, and
 * answers the brand list's callbacks: a brand's check, removing one chosen brand from the summary,
 * and reset. Each change updates the shared FiltersSingleton and then asks for a new products
 * count.
 */
package fr.valnodor.aoc2.ui.productslist.filter.filterbrandcriteria

import android.app.Application
import fr.valnodor.aoc2.data.productslist.ProductsListRepository
import fr.valnodor.aoc2.data.productslist.filter.local.LocalRefinementValue
import fr.valnodor.aoc2.ui.productslist.filter.FilterActivityViewModelImpl
import fr.valnodor.aoc2.ui.productslist.filter.FiltersSingleton
import fr.valnodor.aoc2.ui.productslist.filter.filtersimplecriteria.FilterSimpleCriteriaActivityViewModelImpl
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl
import fr.valnodor.aoc2.ui.shop.main.bybrands.ByBrandAdapter

/**
 * The brands of the list, several chosen at once. The brand list (ByBrandAdapter) flips a
 * brand's choice itself before telling; the summary row takes one brand off, or all.
 */
class FilterBrandCriteriaActivityViewModelImpl(
    application: Application,
    coordinator: ShopCoordinatorImpl,
    productsListRepository: ProductsListRepository,
    filters: FiltersSingleton
) : FilterSimpleCriteriaActivityViewModelImpl(application, coordinator, productsListRepository, filters),
    ByBrandAdapter.BrandCriteriaClickListener {

    /**
     * A default only; the parent's onViewReady replaces it when the params carry a criteriaId.
     */
    init {
        attributeId = FilterActivityViewModelImpl.BRAND_ATTRIBUTE
    }

    override fun onBrandClicked(brand: LocalRefinementValue) {
        // Takes brand.isSelected as the new state instead of flipping it, because the adapter has
        // already flipped it. A brand with no value returns early and loads no count.
        filters.setSelected(FilterActivityViewModelImpl.BRAND_ATTRIBUTE, brand.value ?: return, brand.isSelected)
        loadCount()
    }

    override fun onResetAllFiltersClicked() {
        // Clears only the brand attribute, through the parent's onResetClicked.
        onResetClicked()
    }

    override fun onInvalidateFilterBtnClicked(refinementValue: LocalRefinementValue) {
        // Always deselects; a value that is null returns before the count is loaded.
        filters.setSelected(FilterActivityViewModelImpl.BRAND_ATTRIBUTE, refinementValue.value ?: return, false)
        loadCount()
    }
}
