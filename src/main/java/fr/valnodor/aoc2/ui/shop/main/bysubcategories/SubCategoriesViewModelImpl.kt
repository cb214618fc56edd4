package fr.valnodor.aoc2.ui.shop.main.bysubcategories

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import fr.valnodor.aoc2.data.model.categories.BaseCategory
import fr.valnodor.aoc2.data.subcategories.SubCategoriesRepository
import fr.valnodor.aoc2.data.subcategories.local.LocalSubCategory
import fr.valnodor.aoc2.data.suggestionsearch.SearchHistorySingleton
import fr.valnodor.aoc2.data.suggestionsearch.SuggestionSearchRepository
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl
import fr.valnodor.aoc2.ui.shop.main.search.SearchableActivityViewModelImpl
import fr.valnodor.aoc2.utils.tracking.treestructure.CategoryEnvTemplate

/**
 * View model of the sub-categories screen of a category (its params: a BaseCategory). The rows are
 * the category's sub-categories as a tree: a row with children opens or closes them, any other row
 * (the "see all" rows included) opens its product list.
 */
class SubCategoriesViewModelImpl(
    application: Application,
    coordinator: ShopCoordinatorImpl,
    suggestionSearchRepository: SuggestionSearchRepository,
    searchHistorySingleton: SearchHistorySingleton,
    private val subCategoriesRepository: SubCategoriesRepository
) : SearchableActivityViewModelImpl(application, coordinator, suggestionSearchRepository, searchHistorySingleton),
    SubCategoriesRepository.CallBack {

    /** The category's name, the screen's title. */
    val categoryName = MutableLiveData<String>()

    /** The rows shown: the top rows, each followed by its children while it is open. */
    val subCategories = MutableLiveData<List<LocalSubCategory>>()

    private var tree: List<LocalSubCategory> = emptyList()

    override fun onViewReady(dataJson: String?) {
        onViewReady()
        val category = Gson().fromJson(dataJson, BaseCategory::class.java)?.category ?: return
        categoryName.value = category.name
        showWaitBlack(true)
        subCategoriesRepository.loadSubCategories(category.name, category.id, this)
    }

    fun onSubCategoryClicked(subCategory: LocalSubCategory) {
        if (subCategory.subCategoriesCount > 0) {
            subCategory.isCollapsed = !subCategory.isCollapsed
            subCategories.value = visibleRows(tree)
        } else {
            val template = if (subCategory.subCategoryDepth == 0) CategoryEnvTemplate.Category else CategoryEnvTemplate.SubCategory
            coordinator?.onSubCategorySelected(subCategory, template)
        }
    }

    private fun visibleRows(rows: List<LocalSubCategory>): List<LocalSubCategory> {
        val visible = ArrayList<LocalSubCategory>()
        for (row in rows) {
            visible.add(row)
            if (!row.isCollapsed && row.subCategories != null) visible.addAll(visibleRows(row.subCategories))
        }
        return visible
    }

    override fun onReceivedSubCategories(localSubCategories: List<LocalSubCategory>) {
        tree = localSubCategories
        subCategories.value = visibleRows(tree)
    }

    override fun onErrorSubCategories(e: Throwable) {
    }

    override fun onAny() {
        showWaitBlack(false)
    }
}
