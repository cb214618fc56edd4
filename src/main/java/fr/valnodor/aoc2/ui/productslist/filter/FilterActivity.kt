/*
 * Builds its binding, gets its view model from Koin, and wires the close, reset and apply buttons
 * and the criteria list. It registers the observers before onViewReady. Each refinement in the
 * view model's criteria becomes one row, and a tap sends the refinement at that position to
 * onCriteriaClicked.
 */
package fr.valnodor.aoc2.ui.productslist.filter

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.databinding.ActivityFilterBinding
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import org.koin.android.compat.ViewModelCompat

/** The filter screen of a product list (key "filterActivity"). */
class FilterActivity : BaseActivity<FilterActivityViewModelImpl>() {

    private lateinit var binding: ActivityFilterBinding
    /**
     * A position past the current criteria is ignored through getOrNull.
     */
    private val adapter = FilterItemsAdapter { position -> viewModel.criteria.value?.getOrNull(position)?.let { viewModel.onCriteriaClicked(it) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The view model is resolved through Koin for this activity, and must be set before
        // bindCoordinator and the binding use it.
        viewModel = ViewModelCompat.getViewModel(this, FilterActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        // Gives the layout's bindings access to the view model.
        binding.viewModel = viewModel
        binding.rvFilter.layoutManager = LinearLayoutManager(this)
        binding.rvFilter.adapter = adapter
        findViewById<TextView>(R.id.tv_filter_title)!!.setText(R.string.filter_title)
        findViewById<View>(R.id.iv_filter_close)!!.setOnClickListener { viewModel.onBackPressed() }
        findViewById<View>(R.id.tv_filter_reset)!!.setOnClickListener { viewModel.onResetClicked() }
        binding.include.btBottom.setText(R.string.filter_apply)
        binding.include.btBottom.setOnClickListener { viewModel.onApplyClicked() }
        setObservers()
        viewModel.onViewReady(this, params)
    }

    override fun setObservers() {
        super.setObservers()
        viewModel.criteria.observe(this) { criteria ->
            // A refinement shows the labels of its chosen values.
            adapter.setItems(criteria.map { refinement ->
                val chosen = refinement.values.filter { it.isSelected }
                // Example: "Colour" with Red and Blue chosen gives the subtitle "Red, Blue",
                // ticked. With none chosen, the subtitle is empty and there is no tick, and a null
                // label shows empty.
                FilterItemsAdapter.FilterItem(refinement.label.orEmpty(), chosen.joinToString(", ") { it.label }, chosen.isNotEmpty())
            })
        }
        // The count is filled into the filter_products_count string each time the view model's
        // count changes.
        viewModel.productsCount.observe(this) { binding.tvProductsCount.text = getString(R.string.filter_products_count, it) }
    }
}
