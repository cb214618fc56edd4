package fr.valnodor.aoc2.ui.productslist

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.ui.base.decorator.grid.BaseGridDecorationAdapter

/**
 * Spacing of a product grid whose adapter has full-width rows: the same spacing between columns
 * and rows (and at the edges, as edgeSpacing), room at the top for the sort and filter buttons
 * (topMargin + buttonsHeight) and at the bottom for the bottom bar.
 */
class GridSpacingProductItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val edgeSpacing: Int,
    private val bottomMenuHeight: Int,
    private val topMargin: Int,
    private val buttonsHeight: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter as? BaseGridDecorationAdapter ?: return
        if (position == RecyclerView.NO_POSITION) return
        if (position == 0) outRect.top = topMargin + buttonsHeight
        if (position == adapter.itemCount - 1) outRect.bottom = bottomMenuHeight
        val spanSize = (parent.layoutManager as? androidx.recyclerview.widget.GridLayoutManager)?.spanSizeLookup?.getSpanSize(position) ?: spanCount
        if (spanSize >= spanCount) {
            outRect.left = edgeSpacing
            outRect.right = edgeSpacing
            return
        }
        // The column of a cell leaves out the full-width rows before it, as the grid lays it out.
        val column = (position - adapter.getNbFullSpansBeforePosition(position)) % spanCount
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount
        outRect.bottom = maxOf(outRect.bottom, spacing)
    }
}
