/*
 * For each visible child, the adapter position and view type are looked up, and the divider
 * drawable is drawn below the child when the next adapter item has the same store type. Drawing in
 * onDrawOver puts the line on top of the row content.
 */
package fr.valnodor.aoc2.ui.store.main.storelist

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.R

/**
 * Draws a line between two consecutive store rows of the same kind (store list or click and
 * collect); titles and the "more stores" button get none.
 */
class StoreListItemsDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = ResourcesCompat.getDrawable(context.resources, R.drawable.line_divider, null)
    private val storeTypes = setOf(StoreListItem.Type.ITEM_STORE.`val`, StoreListItem.Type.ITEM_STORE_CLICK_AND_COLLECT.`val`)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val line = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Skips children with no adapter position (-1) and the last item, which has nothing
            // after it to compare with.
            if (position < 0 || position >= adapter.itemCount - 1) continue
            val type = adapter.getItemViewType(position)
            // The next item's type is read from the adapter by position, not from the next child
            // view, so the check holds even when that item is off screen.
            if (type in storeTypes && type == adapter.getItemViewType(position + 1)) {
                // The line starts below the child's bottom margin and spans the whole RecyclerView
                // width, whatever the child's horizontal bounds.
                val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
                line.setBounds(0, top, parent.width, top + line.intrinsicHeight)
                line.draw(c)
            }
        }
    }
}
