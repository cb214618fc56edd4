/*
 * Reads the screen's params, shows the values of one refinement from FiltersSingleton and asks for
 * a products count. A click toggles one value, and reset clears the whole attribute; each is
 * followed by a new count. Subclasses fix attributeId in init and may override showRefinements or
 * onValueClicked.
 */
package fr.valnodor.aoc2.ui.productslist.filter.filtersimplecriteria

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.valnodor.aoc2.data.productslist.ProductsListRepository
import fr.valnodor.aoc2.data.productslist.filter.local.LocalRefinementValue
import fr.valnodor.aoc2.ui.productslist.filter.BaseFilterActivityViewModelImpl
import fr.valnodor.aoc2.ui.productslist.filter.FiltersSingleton
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl

/**
 * The values of one refinement of the list (params: criteriaTitle, criteriaId = its attribute),
 * each chosen or not; the products count follows the choice.
 */
open class FilterSimpleCriteriaActivityViewModelImpl(
    application: Application,
    coordinator: ShopCoordinatorImpl,
    productsListRepository: ProductsListRepository,
    filters: FiltersSingleton
) : BaseFilterActivityViewModelImpl(application, coordinator, productsListRepository, filters) {

    val criteriaTitle = MutableLiveData<String?>()
    val values = MutableLiveData<List<LocalRefinementValue>>()
    var attributeId: String? = null
        protected set

    override fun onViewReady(dataJson: String?) {
        super.onViewReady(dataJson)
        // No params, or a JSON null, give an empty map, so the title is null and the attribute
        // stays as a subclass preset it.
        val params: Map<String, String?> = dataJson?.let { Gson().fromJson<Map<String, String?>>(it, object : TypeToken<Map<String, String?>>() {}.type) }.orEmpty()
        criteriaTitle.value = params["criteriaTitle"]
        // A criteriaId in the params wins over the subclass's preset attribute.
        attributeId = params["criteriaId"] ?: attributeId
        showRefinements()
        loadCount()
    }

    override fun showRefinements() {
        // An attribute that is null or not among the refinements shows an empty list.
        values.value = filters.refinement(attributeId)?.values.orEmpty()
    }

    open fun onValueClicked(value: LocalRefinementValue) {
        val attribute = attributeId ?: return
        // Flips the value's current state. A screen with no attribute, or a value that is null,
        // returns early and loads no count.
        filters.setSelected(attribute, value.value ?: return, !value.isSelected)
        loadCount()
    }

    fun onResetClicked() {
        // Clears only this screen's attribute and leaves other refinements chosen; the count
        // reloads even when there is no attribute.
        attributeId?.let { filters.clear(it) }
        loadCount()
    }
}
