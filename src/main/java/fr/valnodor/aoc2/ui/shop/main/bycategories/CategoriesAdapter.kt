/*
 * Turns a mixed list of categories, banners and other entries into grid cells for a RecyclerView.
 * The runtime type of each entry picks its view type, and the view type picks the holder that
 * inflates and binds that entry. Holders receive the whole list and bind by position. Category
 * holders send clicks back through this adapter, which reads the position from the view's tag.
 * Banner holders get the listener directly. The count of non-category rows before a position is
 * reported for grid decoration.
 */
package fr.valnodor.aoc2.ui.shop.main.bycategories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.categories.local.LocalBanner
import fr.valnodor.aoc2.data.categories.local.LocalCategory
import fr.valnodor.aoc2.ui.base.decorator.grid.BaseGridDecorationAdapter
import fr.valnodor.aoc2.ui.shop.main.bycategories.viewholder.BannerViewHolder
import fr.valnodor.aoc2.ui.shop.main.bycategories.viewholder.CategoryViewHolder
import fr.valnodor.aoc2.ui.shop.main.bycategories.viewholder.TextViewHolder

class CategoriesAdapter(private val items: List<Any?>,
                        private val onCategoryClickListener: OnCategoryClickListener) : BaseGridDecorationAdapter(), View.OnClickListener {

    companion object {
        const val VIEW_TYPE_CATEGORY = 1
        const val VIEW_TYPE_TITLE = 2
        const val VIEW_TYPE_BANNER = 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder = when (viewType) {

            VIEW_TYPE_CATEGORY -> CategoryViewHolder(layoutInflater.inflate(R.layout.item_category, parent, false), items, this)
            VIEW_TYPE_BANNER -> BannerViewHolder(layoutInflater.inflate(R.layout.item_banner, parent, false), items, onCategoryClickListener)
            else -> {
                TextViewHolder(layoutInflater.inflate(R.layout.category_item_text, parent, false), items)
            }
        }

        return viewHolder

    }

    override fun getItemViewType(position: Int): Int {
        // An entry that is neither a LocalCategory nor a LocalBanner, including null entries and
        // strings, falls to VIEW_TYPE_TITLE and is shown by a TextViewHolder.
        return if (items[position] is LocalCategory) VIEW_TYPE_CATEGORY else {
            if (items[position] is LocalBanner) VIEW_TYPE_BANNER else VIEW_TYPE_TITLE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (getItemViewType(position)) {
            VIEW_TYPE_CATEGORY -> (holder as CategoryViewHolder).bind(position)
            VIEW_TYPE_TITLE -> (holder as TextViewHolder).bind(position)
            VIEW_TYPE_BANNER -> (holder as BannerViewHolder).bind(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Counts the items before the position that are not categories, which the fragment's span
     * lookup sizes to the full width. For example, [banner, cat, cat, title, cat] at position 4
     * gives 2. Each call loops over every earlier position.
     */
    override fun getNbFullSpansBeforePosition(position: Int): Int {
        var nbFullSpans = 0
        var i = 0
        while (i < position) {
            if (getItemViewType(i) != VIEW_TYPE_CATEGORY) {
                nbFullSpans++
            }
            ++i
        }
        return nbFullSpans
    }

    override fun onClick(view: View) {
        // The view's tag must hold an Int position or this cast throws, and clicks on non-category
        // rows are ignored.
        val position = view.tag as Int
        if (getItemViewType(position) == VIEW_TYPE_CATEGORY) {
            onCategoryClickListener.onCategoryClicked(items[position] as LocalCategory)
        }
    }

    /**
     * Ids equal positions, so the stable ids the fragment enables shift whenever an item is
     * inserted before a row.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
