/*
 * Shows FilterItem rows in a RecyclerView. setItems replaces the whole list and redraws every row.
 * Each row binds its label, its detail and a selection mark. A tap reports the row's current
 * adapter position to the callback given at construction.
 */
package fr.valnodor.aoc2.ui.productslist.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.utils.visibleOrGone

/** The rows of the filter screens: a refinement or one of its values, with what is chosen. */
class FilterItemsAdapter(private val onItemClicked: (Int) -> Unit) : RecyclerView.Adapter<FilterItemsAdapter.FilterItemViewHolder>() {

    class FilterItem(val label: String, val detail: String?, val isSelected: Boolean)

    private var items: List<FilterItem> = emptyList()

    fun setItems(items: List<FilterItem>) {
        this.items = items
        /**
         * Every row is rebound, since no difference is worked out between the old list and the new
         * one.
         */
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterItemViewHolder =
        FilterItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.filter_item, parent, false))

    override fun onBindViewHolder(holder: FilterItemViewHolder, position: Int) {
        val item = items[position]
        holder.label.text = item.label
        holder.detail.text = item.detail
        holder.selected.visibleOrGone(item.isSelected)
        // The position is read when the tap happens rather than captured at bind time, so it stays
        // right after rows move.
        holder.itemView.setOnClickListener { onItemClicked(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size

    class FilterItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById<TextView>(R.id.tv_filter_label)!!
        val detail: TextView = itemView.findViewById<TextView>(R.id.tv_filter_detail)!!
        val selected: ImageView = itemView.findViewById<ImageView>(R.id.iv_filter_selected)!!
    }
}
