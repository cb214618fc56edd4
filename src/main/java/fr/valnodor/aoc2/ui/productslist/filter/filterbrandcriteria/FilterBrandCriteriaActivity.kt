/*
 * Fills the brand criteria screen from the refinement values that the view model hands to
 * showValues. It rebuilds the item list that ByBrandAdapter was built on, then redraws it.
 * onCreate binds the layout, gets the view model, and passes the list, the products count and the
 * included view to setUpCriteriaScreen.
 */
package fr.valnodor.aoc2.ui.productslist.filter.filterbrandcriteria

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.data.productslist.filter.local.LocalRefinementValue
import fr.valnodor.aoc2.databinding.ActivityFilterBrandCriteriaBinding
import fr.valnodor.aoc2.ui.productslist.filter.BaseFilterCriteriaActivity
import fr.valnodor.aoc2.ui.shop.main.bybrands.ByBrandAdapter
import fr.valnodor.aoc2.ui.shop.main.bybrands.ByBrandItem
import org.koin.android.compat.ViewModelCompat

/**
 * The brands to filter the list by (key "filterBrandCriteriaActivity"), in the brands list's
 * criteria form: the chosen brands summed up first (type 7), then each brand with its check
 * (type 6).
 */
class FilterBrandCriteriaActivity : BaseFilterCriteriaActivity<FilterBrandCriteriaActivityViewModelImpl>() {

    /**
     * This list object is the one handed to ByBrandAdapter; showValues empties and refills this
     * same object, then calls notifyDataSetChanged.
     */
    private val items: MutableList<ByBrandItem<*>> = ArrayList()
    /**
     * Built on first access rather than at construction, because viewModel, which it takes as its
     * listener, is only assigned in onCreate.
     */
    private val brandsAdapter by lazy { ByBrandAdapter(items, viewModel, this) }

    override val listAdapter: RecyclerView.Adapter<*> get() = brandsAdapter

    override fun showValues(values: List<LocalRefinementValue>) {
        items.clear()
        // The summary row appears only when at least one brand is chosen, and chosen brands also
        // appear again in the full list below it. For example, values A (chosen) and B give the
        // rows summary [A], A, B.
        val chosen = values.filter { it.isSelected }
        if (chosen.isNotEmpty()) items.add(ByBrandItem(7, chosen))
        values.forEach { items.add(ByBrandItem(6, it)) }
        brandsAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFilterBrandCriteriaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The view model is assigned before the binding and the criteria screen setup below read
        // it.
        viewModel = ViewModelCompat.getViewModel(this, FilterBrandCriteriaActivityViewModelImpl::class.java)
        binding.viewModel = viewModel
        setUpCriteriaScreen(binding.rvFilterBrandCriteria, binding.tvProductsCount, binding.include)
    }
}
