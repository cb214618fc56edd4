package fr.valnodor.aoc2.ui.productslist.filter

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.valnodor.aoc2.data.productslist.ProductsListRepository
import fr.valnodor.aoc2.data.productslist.local.LocalRefinement
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl

/**
 * The filter screen of a product list: its refinements (category, brand, price and the others),
 * each opening the screen of its values, and the number of products the chosen values keep.
 * Applying hands the chosen values to the list.
 */
class FilterActivityViewModelImpl(
    application: Application,
    coordinator: ShopCoordinatorImpl,
    productsListRepository: ProductsListRepository,
    filters: FiltersSingleton
) : BaseFilterActivityViewModelImpl(application, coordinator, productsListRepository, filters) {

    companion object {
        const val CATEGORY_ATTRIBUTE = "cgid"
        const val BRAND_ATTRIBUTE = "c_brand"
        const val PRICE_ATTRIBUTE = "price"
    }

    val criteria = MutableLiveData<List<LocalRefinement>>()
    private var loaded = false

    /**
     * The params name the category to filter: the list's own, or one chosen on the category
     * screen (which opens this screen again); none when the category was deselected.
     */
    override fun onViewReady(dataJson: String?) {
        super.onViewReady(dataJson)
        if (dataJson == null) {
            filters.clear(CATEGORY_ATTRIBUTE)
        } else {
            val params: Map<String, String?>? = Gson().fromJson(dataJson, object : TypeToken<Map<String, String?>>() {}.type)
            val categoryId = params?.get("categoryId")
            if (categoryId != null && categoryId != filters.parentId) {
                filters.selectOnly(CATEGORY_ATTRIBUTE, categoryId)
            }
        }
        loaded = true
        loadCount()
    }

    /** Back from a refinement's screen, whose values may have changed. */
    override fun onResume() {
        super.onResume()
        if (loaded) loadCount()
    }

    override fun showRefinements() {
        criteria.value = filters.refinements
    }

    fun onCriteriaClicked(refinement: LocalRefinement) {
        val title = refinement.label.orEmpty()
        when (refinement.attributeId) {
            BRAND_ATTRIBUTE -> coordinator.onFilterBrandCriteriaSelected(title)
            PRICE_ATTRIBUTE -> coordinator.onFilterPriceCriteriaSelected(title)
            CATEGORY_ATTRIBUTE -> coordinator.onFilterCategoryCriteriaSelected(title, refinement.attributeId)
            else -> coordinator.onFilterCriteriaSelected(title, refinement.attributeId)
        }
    }

    fun onResetClicked() {
        filters.clearAll()
        loadCount()
    }

    override fun onApplyClicked() {
        filters.apply()
        super.onApplyClicked()
    }
}
