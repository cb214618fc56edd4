/*
 * Subclasses call setUpCriteriaScreen once their views exist. It wires the coordinator, the list,
 * the back, reset and apply buttons, then the observers, and calls onViewReady with params last,
 * so the first values reach observers already in place. A row tap looks up the value at that
 * position in the view model's current values and passes it to onValueClicked.
 */
package fr.valnodor.aoc2.ui.productslist.filter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.productslist.filter.local.LocalRefinementValue
import fr.valnodor.aoc2.databinding.BottomBlackButtonLayoutBinding
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.productslist.filter.filtersimplecriteria.FilterSimpleCriteriaActivityViewModelImpl

/** What the screens of a refinement's values share: their toolbar, list, products count and apply button. */
abstract class BaseFilterCriteriaActivity<VM : FilterSimpleCriteriaActivityViewModelImpl> : BaseActivity<VM>() {

    /**
     * A position past the current values is ignored through getOrNull.
     */
    private val adapter = FilterItemsAdapter { position -> viewModel.values.value?.getOrNull(position)?.let { viewModel.onValueClicked(it) } }

    /** The list of the values (a row per value, with its count and whether it is chosen). */
    protected open val listAdapter: RecyclerView.Adapter<*> get() = adapter
    /**
     * Set in setUpCriteriaScreen before the observers, which write the count into it.
     */
    private lateinit var productsCount: TextView

    protected fun setUpCriteriaScreen(list: RecyclerView, productsCount: TextView, bottomButton: BottomBlackButtonLayoutBinding) {
        bindCoordinator(viewModel)
        this.productsCount = productsCount
        list.layoutManager = LinearLayoutManager(this)
        // A subclass that overrides listAdapter shows its own list, while showValues still fills
        // the base adapter unless it is overridden too.
        list.adapter = listAdapter
        findViewById<View>(R.id.iv_filter_criteria_back)!!.setOnClickListener { viewModel.onBackPressed() }
        findViewById<View>(R.id.tv_filter_criteria_reset)!!.setOnClickListener { viewModel.onResetClicked() }
        bottomButton.btBottom.setText(R.string.filter_apply)
        bottomButton.btBottom.setOnClickListener { viewModel.onApplyClicked() }
        setObservers()
        // Runs after setObservers, so no early value is missed.
        viewModel.onViewReady(this, params)
    }

    protected open fun showValues(values: List<LocalRefinementValue>) {
        // Example: a value "Red" with hitCount 12 becomes a row "Red" with "(12)", ticked when
        // chosen.
        adapter.setItems(values.map { FilterItemsAdapter.FilterItem(it.label, "(" + it.hitCount + ")", it.isSelected) })
    }

    override fun setObservers() {
        super.setObservers()
        viewModel.criteriaTitle.observe(this) { findViewById<TextView>(R.id.tv_filter_criteria_title)!!.text = it }
        viewModel.values.observe(this) { showValues(it) }
        viewModel.productsCount.observe(this) { productsCount.text = getString(R.string.filter_products_count, it) }
    }
}
