/*
 * Binds the price criteria layout and wires both price fields. A Done or Next keyboard action
 * sends the current minimum and maximum text to the view model, which turns them into one price
 * range.
 */
package fr.valnodor.aoc2.ui.productslist.filter.filterpricecriteria

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import fr.valnodor.aoc2.databinding.ActivityFilterPriceCriteriaBinding
import fr.valnodor.aoc2.ui.productslist.filter.BaseFilterCriteriaActivity
import org.koin.android.compat.ViewModelCompat

/** The price ranges to filter the list by, or a range typed in (key "filterPriceCriteriaActivity"). */
class FilterPriceCriteriaActivity : BaseFilterCriteriaActivity<FilterPriceCriteriaActivityViewModelImpl>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFilterPriceCriteriaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelCompat.getViewModel(this, FilterPriceCriteriaActivityViewModelImpl::class.java)
        binding.viewModel = viewModel
        // The range is taken when either field's keyboard action is pressed.
        listOf(binding.etMinPrice, binding.etMaxPrice).forEach { field ->
            field.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    // Both fields are read each time, so confirming only the maximum still sends
                    // the minimum already typed. Text that is not a number counts as empty there.
                    viewModel.onPriceRangeEntered(binding.etMinPrice.text?.toString(), binding.etMaxPrice.text?.toString())
                }
                // Returning false leaves the action unhandled, so the keyboard still performs its
                // default Done or Next step.
                false
            }
        }
        setUpCriteriaScreen(binding.rvFilterCriteriaCriteria, binding.tvProductsCount, binding.include)
    }
}
