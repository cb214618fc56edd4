/*
 * Draws a thin line under a list row, inset by the same margin on both sides, only when the next
 * row has the same point type. The drawable and margin are read once from resources when the
 * decoration is created.
 */
package fr.valnodor.aoc2.ui.collectionpoint.main.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.collectionpoint.local.CollectionPointListItem

class CollectionPointsListItemsDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Nullable because getDrawable may return null; the !! uses below throw in that case.
     */
    private val mDivider: Drawable?
    private val startEndMargin: Int

    init {
        mDivider = ResourcesCompat.getDrawable(context.resources, R.drawable.line_divider, null)
        startEndMargin = context.resources.getDimensionPixelSize(R.dimen.margin_normal_x3)
    }

    /**
     * Add divider object over list items.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        val adapter = parent.adapter
        // Only children currently laid out are visited, so rows off screen get no divider work.
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            var drawDivider = false

            val position = parent.getChildAdapterPosition(parent.getChildAt(i))

            // Skips the last item, which has no next row, and negative positions such as rows
            // being removed. For example, with 5 items position 4 is skipped.
            if (adapter != null && position >= 0 && position < adapter.itemCount - 1) {
                val currentViewType = adapter.getItemViewType(position)
                val nextViewType = adapter.getItemViewType(position + 1)
                // Title rows never get a divider, and neither does a relay row followed by a
                // packstation row.
                drawDivider =
                    (currentViewType == CollectionPointListItem.Type.PACKSTATION_POINT.value || currentViewType == CollectionPointListItem.Type.RELAY_POINT.value || currentViewType == CollectionPointListItem.Type.SAME_DAY_POINT.value)
                    && currentViewType == nextViewType
            }

            if(drawDivider){
                val params = child.layoutParams as RecyclerView.LayoutParams
                // With child bottom 200 and bottom margin 8, the line spans from y 208 to 208 plus
                // the drawable height.
                val top = child.bottom + params.bottomMargin
                val bottom = top + mDivider!!.intrinsicHeight
                mDivider.setBounds(startEndMargin, top, parent.width - startEndMargin, bottom)
            } else {
                // The one drawable is reused for every child, so its bounds are emptied here to
                // make the draw below paint nothing.
                mDivider!!.setBounds(0,0,0,0)
            }
            mDivider.draw(c)
        }
    }
}
