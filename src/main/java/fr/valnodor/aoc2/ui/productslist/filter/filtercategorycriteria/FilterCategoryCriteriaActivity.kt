/*
 * Binds the category criteria layout to its view model and hands its list, products count and
 * included view to setUpCriteriaScreen. The values shown and the single choice belong to the view
 * model.
 */
package fr.valnodor.aoc2.ui.productslist.filter.filtercategorycriteria

import android.os.Bundle
import fr.valnodor.aoc2.databinding.ActivityFilterCategoryCriteriaBinding
import fr.valnodor.aoc2.ui.productslist.filter.BaseFilterCriteriaActivity
import org.koin.android.compat.ViewModelCompat

/** The sub-categories to filter the list by (key "filterCategoryCriteriaActivity"). */
class FilterCategoryCriteriaActivity : BaseFilterCriteriaActivity<FilterCategoryCriteriaActivityViewModelImpl>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFilterCategoryCriteriaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Assigned before binding.viewModel and the setup call read it.
        viewModel = ViewModelCompat.getViewModel(this, FilterCategoryCriteriaActivityViewModelImpl::class.java)
        binding.viewModel = viewModel
        setUpCriteriaScreen(binding.rvFilterCategoryCriteria, binding.tvProductsCount, binding.include)
    }
}
