package fr.valnodor.aoc2.ui.custom.bottomnav

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A tab of the bottom navigation bar: its icon and label come from the layout's children; the
 * selected tab is drawn selected, and a badge shows a count (the profile's offers).
 */
class BottomNavItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val badge = TextView(context).apply { visibility = View.GONE }

    init {
        orientation = VERTICAL
        addView(badge)
    }

    /** Draws this tab as the current one. */
    fun setSelected() {
        isSelected = true
    }

    /** Shows the count on the badge, or hides the badge when there is nothing to count. */
    fun enableBadge(count: Int) {
        badge.text = count.toString()
        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
