/*
 * Each row gets one extra pixel of bottom space in getItemOffsets, and onDraw paints that strip
 * grey, so the line sits in space that no row covers.
 */
package fr.valnodor.aoc2.ui.shop.main.search

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.R

/** A one-pixel grey line under each row of the suggestions panel. */
class SuggestionSearchListItemsDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.divider_grey) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Without this pixel, the next row would start at child.bottom and hide the line that
        // onDraw paints beneath the rows.
        outRect.bottom = 1
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Only children that are currently laid out are drawn, so each row on screen gets its
            // own line.
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), child.bottom + 1f, paint)
        }
    }
}
