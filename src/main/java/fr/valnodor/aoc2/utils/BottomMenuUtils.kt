package fr.valnodor.aoc2.utils

import android.view.View
import fr.valnodor.aoc2.ui.custom.bottomnav.BottomNavItemView

/**
 * Sets up the bottom navigation bar of a screen: the wish list and inspiration tabs are shown,
 * and the screen's own tab, when it has one, is drawn selected.
 */
fun configureBottomMenu(
    wishListMenuItem: BottomNavItemView?,
    inspirationMenuItem: BottomNavItemView?,
    highlightedMenuItem: BottomNavItemView?
) {
    wishListMenuItem?.visibility = View.VISIBLE
    inspirationMenuItem?.visibility = View.VISIBLE
    highlightedMenuItem?.setSelected()
}
