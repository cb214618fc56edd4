package fr.valnodor.aoc2.ui.shop.main.bycategories

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.ui.base.decorator.grid.BaseGridDecorationAdapter

/**
 * Even spacing between the cells of the categories grid. Full-width rows (titles, banner) get
 * no side spacing; a cell's column is counted after the full-width rows before it.
 */
class GridSpacingCategoryItemDecoration(private val spanCount: Int, private val spacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter as? BaseGridDecorationAdapter ?: return
        if (position == RecyclerView.NO_POSITION || adapter.getItemViewType(position) != CategoriesAdapter.VIEW_TYPE_CATEGORY) {
            return
        }
        val column = (position - adapter.getNbFullSpansBeforePosition(position)) % spanCount
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount
        outRect.bottom = spacing
    }
}
