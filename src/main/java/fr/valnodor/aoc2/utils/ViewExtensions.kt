package fr.valnodor.aoc2.utils

import android.view.View

/** Shows the view, or removes it from the layout. */
fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
