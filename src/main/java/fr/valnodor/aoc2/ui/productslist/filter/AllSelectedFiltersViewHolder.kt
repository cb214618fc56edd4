package fr.valnodor.aoc2.ui.productslist.filter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.productslist.filter.local.LocalRefinementValue
import fr.valnodor.aoc2.ui.shop.main.bybrands.ByBrandItem

/**
 * The row of a filter list that sums up the values already chosen: one entry per value, a click
 * on it drops that value, and a link drops them all. The row's item holds the chosen values.
 */
class AllSelectedFiltersViewHolder<T>(
    private val context: Context,
    private val listener: OnAllSelectedFiltersViewHolderListener,
    private val items: List<T>,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    interface OnAllSelectedFiltersViewHolderListener {
        fun onResetAllFiltersClicked()

        fun onInvalidateFilterBtnClicked(refinementValue: LocalRefinementValue)
    }

    private val container: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_selected_filters)!!

    init {
        itemView.findViewById<View>(R.id.tv_reset_all_filters)!!.setOnClickListener { listener.onResetAllFiltersClicked() }
    }

    fun bind(position: Int) {
        container.removeAllViews()
        val values = ((items[position] as? ByBrandItem<*>)?.data as? List<*>).orEmpty()
        for (value in values.filterIsInstance<LocalRefinementValue>()) {
            container.addView(TextView(context).apply {
                text = value.label
                setOnClickListener { listener.onInvalidateFilterBtnClicked(value) }
            })
        }
    }
}
