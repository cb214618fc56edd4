/*
 * Shows a flat list of LocalSubCategory rows, the visible rows that the view model computes, in
 * item_sub_category views. Depth appears only as left padding.
 */
package fr.valnodor.aoc2.ui.shop.main.bysubcategories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.subcategories.local.LocalSubCategory

/**
 * The rows of the sub-categories tree, indented by depth; a "see all" row shows its string. A
 * click goes to the view model.
 */
class SubCategoriesAdapter(private val viewModel: SubCategoriesViewModelImpl) :
    RecyclerView.Adapter<SubCategoriesAdapter.SubCategoryViewHolder>() {

    /**
     * Empty until the first setItems, so the list starts with no rows.
     */
    private var items: List<LocalSubCategory> = emptyList()

    fun setItems(items: List<LocalSubCategory>) {
        this.items = items
        // The whole list is rebound, because opening a row inserts its children in the middle.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryViewHolder =
        SubCategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sub_category, parent, false))

    override fun onBindViewHolder(holder: SubCategoryViewHolder, position: Int) {
        val subCategory = items[position]
        val context = holder.itemView.context
        // A non-zero extraElement is a string resource ID, shown in place of the name.
        holder.textView.text = if (subCategory.extraElement != 0) context.getString(subCategory.extraElement) else subCategory.name
        // Left padding grows by one grid_item_spacing per level. With 16 px spacing, depth 0 gets
        // 16 px and depth 2 gets 48 px.
        holder.textView.setPadding((subCategory.subCategoryDepth + 1) * context.resources.getDimensionPixelSize(R.dimen.grid_item_spacing), 0, 0, 0)
        // The click passes the bound row. The view model then opens or closes its children, or
        // opens its product list.
        holder.itemView.setOnClickListener { viewModel.onSubCategoryClicked(subCategory) }
    }

    override fun getItemCount(): Int = items.size

    class SubCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById<TextView>(R.id.tv_text)!!
    }
}
