package fr.valnodor.aoc2.ui.shop.main.bybrands

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.R

/** Draws a line under each brand row (types 4, 6 and 8) that another brand row follows. */
class ByBrandsItemsDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = ResourcesCompat.getDrawable(context.resources, R.drawable.line_divider, null)
    private val brandTypes = setOf(4, 6, 8)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val line = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position < 0 || position >= adapter.itemCount - 1) continue
            if (adapter.getItemViewType(position) in brandTypes && adapter.getItemViewType(position + 1) in brandTypes) {
                val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
                line.setBounds(child.left, top, child.right, top + line.intrinsicHeight)
                line.draw(c)
            }
        }
    }
}
