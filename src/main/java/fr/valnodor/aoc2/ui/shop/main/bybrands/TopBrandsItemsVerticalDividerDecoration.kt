package fr.valnodor.aoc2.ui.shop.main.bybrands

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.R

/** Draws a vertical line between two top brands of the horizontal strip. */
class TopBrandsItemsVerticalDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = ResourcesCompat.getDrawable(context.resources, R.drawable.line_divider, null)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val line = divider ?: return
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val left = child.right + (child.layoutParams as RecyclerView.LayoutParams).rightMargin
            line.setBounds(left, child.top, left + Math.max(line.intrinsicHeight, 1), child.bottom)
            line.draw(c)
        }
    }
}
