package fr.valnodor.aoc2.ui.productslist.filter.filtercategorycriteria

import android.app.Application
import fr.valnodor.aoc2.data.productslist.ProductsListRepository
import fr.valnodor.aoc2.data.productslist.filter.local.LocalRefinementValue
import fr.valnodor.aoc2.ui.productslist.filter.FilterActivityViewModelImpl
import fr.valnodor.aoc2.ui.productslist.filter.FiltersSingleton
import fr.valnodor.aoc2.ui.productslist.filter.filtersimplecriteria.FilterSimpleCriteriaActivityViewModelImpl
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl

/**
 * The sub-categories of the list's category. One is chosen at a time, and choosing it opens the
 * filter screen again on that category (its own refinements); choosing it again deselects it.
 */
class FilterCategoryCriteriaActivityViewModelImpl(
    application: Application,
    coordinator: ShopCoordinatorImpl,
    productsListRepository: ProductsListRepository,
    filters: FiltersSingleton
) : FilterSimpleCriteriaActivityViewModelImpl(application, coordinator, productsListRepository, filters) {

    init {
        attributeId = FilterActivityViewModelImpl.CATEGORY_ATTRIBUTE
    }

    /** The chosen sub-category comes first, then the ones under it. */
    override fun showRefinements() {
        val chosen = filters.chosenCategory?.takeIf { filters.isSelected(FilterActivityViewModelImpl.CATEGORY_ATTRIBUTE, it.value) }
        values.value = listOfNotNull(chosen) + filters.refinement(FilterActivityViewModelImpl.CATEGORY_ATTRIBUTE)?.values.orEmpty()
    }

    override fun onValueClicked(value: LocalRefinementValue) {
        if (value.isSelected) {
            filters.clear(FilterActivityViewModelImpl.CATEGORY_ATTRIBUTE)
            filters.chosenCategory = null
            coordinator.onFilterCategoryCriteriaDeselected()
        } else {
            filters.chosenCategory = value
            coordinator.onApplyCategoryFilterClicked(value.value)
        }
    }
}
