/*
 * Wraps one SuggestionSearchListItemsDividerDecoration and forwards getItemOffsets and onDraw to
 * it, so any change to that decoration also changes this list.
 */
package fr.valnodor.aoc2.ui.shop.main.bybrands

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.ui.shop.main.search.SuggestionSearchListItemsDividerDecoration

/** The line under each row of the brands list, as under the search suggestions. */
class ByBrandsItemsDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Created once from the given context and shared by both overrides.
     */
    private val line = SuggestionSearchListItemsDividerDecoration(context)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) =
        line.getItemOffsets(outRect, view, parent, state)

    override fun onDraw(c: android.graphics.Canvas, parent: RecyclerView, state: RecyclerView.State) =
        line.onDraw(c, parent, state)
}
