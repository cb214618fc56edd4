/*
 * Shows the sorting options passed to setItems as rows, each with its label and a tick taken from
 * its isSelected. A tap sends that row's option to the view model's onSortOptionClicked, which
 * reloads the list sorted.
 */
package fr.valnodor.aoc2.ui.productslist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.productslist.remote.SortingOption
import fr.valnodor.aoc2.utils.visibleOrGone

/** The sorting options of a product list's sort panel, the one in use ticked. */
class SortOptionsAdapter(private val viewModel: ProductsListActivityViewModelImpl) : RecyclerView.Adapter<SortOptionsAdapter.SortOptionViewHolder>() {

    private var items: List<SortingOption> = emptyList()

    /**
     * Replaces the options without notifying the adapter, so the caller must do that to redraw the
     * rows.
     */
    fun setItems(items: List<SortingOption>) {
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortOptionViewHolder =
        SortOptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sort_option_item, parent, false))

    override fun onBindViewHolder(holder: SortOptionViewHolder, position: Int) {
        val option = items[position]
        holder.label.text = option.label
        // The tick shows only for the selected option, and is gone for the others.
        holder.selected.visibleOrGone(option.isSelected)
        // The listener is set again on each bind, so a reused row sends its current option.
        holder.itemView.setOnClickListener { viewModel.onSortOptionClicked(option) }
    }

    override fun getItemCount(): Int = items.size

    class SortOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The layout must hold both ids, or creating the holder throws.
         */
        val label: TextView = itemView.findViewById<TextView>(R.id.tv_sort_option)!!
        val selected: ImageView = itemView.findViewById<ImageView>(R.id.iv_sort_option_selected)!!
    }
}
