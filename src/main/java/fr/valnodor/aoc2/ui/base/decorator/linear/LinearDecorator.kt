package fr.valnodor.aoc2.ui.base.decorator.linear

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.R

/** Spacing between the rows of a vertical list. */
class LinearDecorator(context: Context?) : RecyclerView.ItemDecoration() {

    private val spacing = context?.resources?.getDimensionPixelSize(R.dimen.linear_decorator_spacing) ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = spacing
    }
}
