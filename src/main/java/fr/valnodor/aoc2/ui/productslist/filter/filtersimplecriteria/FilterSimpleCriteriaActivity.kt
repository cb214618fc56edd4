/*
 * Binds the simple criteria layout to the generic single-refinement view model and hands its list,
 * products count and included view to setUpCriteriaScreen. Which refinement is shown comes from
 * the view model's params.
 */
package fr.valnodor.aoc2.ui.productslist.filter.filtersimplecriteria

import android.os.Bundle
import fr.valnodor.aoc2.databinding.ActivityFilterSimpleCriteriaBinding
import fr.valnodor.aoc2.ui.productslist.filter.BaseFilterCriteriaActivity
import org.koin.android.compat.ViewModelCompat

/** The values of one refinement of the list (key "filterNotesCriteriaActivity"). */
class FilterSimpleCriteriaActivity : BaseFilterCriteriaActivity<FilterSimpleCriteriaActivityViewModelImpl>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFilterSimpleCriteriaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelCompat.getViewModel(this, FilterSimpleCriteriaActivityViewModelImpl::class.java)
        binding.viewModel = viewModel
        setUpCriteriaScreen(binding.rvFilterCriteriaCriteria, binding.tvProductsCount, binding.include)
    }
}
