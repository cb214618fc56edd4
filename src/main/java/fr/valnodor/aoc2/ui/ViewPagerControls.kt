package fr.valnodor.aoc2.ui

/** A page of a view pager that is told when it becomes, or stops being, the page shown. */
interface ViewPagerControls {
    fun onFocusChanged(focus: Boolean)
}
