package fr.valnodor.aoc2.utils

import android.view.View
import fr.valnodor.aoc2.ui.custom.bottomnav.BottomNavItemView

/**
 * Sets up a screen's bottom bar: the wish list and inspiration entries stay shown, and the
 * screen's own entry, when it has one, is highlighted.
 */
fun configureBottomMenu(
    wishListItem: BottomNavItemView?,
    inspirationItem: BottomNavItemView?,
    highlightedItem: BottomNavItemView?
) {
    wishListItem?.visibility = View.VISIBLE
    inspirationItem?.visibility = View.VISIBLE
    highlightedItem?.setSelected()
}
