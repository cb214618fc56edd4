package fr.valnodor.aoc2.ui.base.decorator.linear

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the rows of a vertical list: a 1 dp gap under every row but the last. */
class LinearDecorator(context: Context?) : RecyclerView.ItemDecoration() {

    private val gap = ((context?.resources?.displayMetrics?.density ?: 1f)).toInt().coerceAtLeast(1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.set(0, 0, 0, if (position in 0 until count - 1) gap else 0)
    }
}
