package fr.valnodor.aoc2.ui.productslist.filter.filterpricecriteria

import android.app.Application
import fr.valnodor.aoc2.data.productslist.ProductsListRepository
import fr.valnodor.aoc2.ui.productslist.filter.FilterActivityViewModelImpl
import fr.valnodor.aoc2.ui.productslist.filter.FiltersSingleton
import fr.valnodor.aoc2.ui.productslist.filter.filtersimplecriteria.FilterSimpleCriteriaActivityViewModelImpl
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl

/** The price ranges of the list, or a range typed in (minimum, maximum or both). */
class FilterPriceCriteriaActivityViewModelImpl(
    application: Application,
    coordinator: ShopCoordinatorImpl,
    productsListRepository: ProductsListRepository,
    filters: FiltersSingleton
) : FilterSimpleCriteriaActivityViewModelImpl(application, coordinator, productsListRepository, filters) {

    init {
        attributeId = FilterActivityViewModelImpl.PRICE_ATTRIBUTE
    }

    /**
     * A typed range replaces the chosen ones: "20" and "" keep the products from 20 up, as
     * "(20..999999)"; both empty clears the price filter.
     */
    fun onPriceRangeEntered(min: String?, max: String?) {
        val from = min?.trim()?.toDoubleOrNull()
        val to = max?.trim()?.toDoubleOrNull()
        val range = if (from == null && to == null) null else "(" + format(from ?: 0.0) + ".." + format(to ?: 999999.0) + ")"
        filters.selectOnly(FilterActivityViewModelImpl.PRICE_ATTRIBUTE, range)
        loadCount()
    }

    private fun format(price: Double): String = if (price % 1.0 == 0.0) price.toLong().toString() else price.toString()
}
