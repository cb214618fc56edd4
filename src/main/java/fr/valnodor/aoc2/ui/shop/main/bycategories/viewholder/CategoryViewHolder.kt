/*
 * Shows one LocalCategory of the list in a CategoryTileView, whose clicks all go to the shared
 * adapter.
 */
package fr.valnodor.aoc2.ui.shop.main.bycategories.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.categories.local.LocalCategory
import fr.valnodor.aoc2.ui.custom.tiles.CategoryTileView
import fr.valnodor.aoc2.ui.shop.main.bycategories.CategoriesAdapter

class CategoryViewHolder(itemView: View, private val items : List<Any?>, categoriesAdapter: CategoriesAdapter)
    : RecyclerView.ViewHolder(itemView) {

    private val tileView: CategoryTileView = itemView.findViewById(R.id.ctl_category)!!

    init {
        // The listener is attached once, at creation. The tag that bind writes carries the current
        // position to that shared listener.
        tileView.setOnClickListener(categoriesAdapter)
    }

    fun bind(position: Int) {
        // The item must be a LocalCategory, or the cast throws.
        tileView.setData(items[position] as LocalCategory)
        tileView.tag = position
    }

}
