/*
 * Adds grid_item_spacing pixels to the right of every brand in the strip, the last one included.
 * Nothing is drawn.
 */
package fr.valnodor.aoc2.ui.shop.main.bybrands

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.R

/** Space between the brands of the top-brands strip. */
class TopBrandsItemsVerticalDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Read once per decoration and rounded to whole pixels.
     */
    private val spacing = context.resources.getDimensionPixelSize(R.dimen.grid_item_spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = spacing
    }
}
