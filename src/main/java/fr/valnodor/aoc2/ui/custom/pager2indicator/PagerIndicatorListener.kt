package fr.valnodor.aoc2.ui.custom.pager2indicator

/**
 * Implemented by a ViewPager2 adapter that picks the indicator icon (a drawable id) of each of its
 * pages; null gives Pager2Indicator's default icon.
 */
interface PagerIndicatorListener {
    fun getIndicatorForPage(pageIndex: Int): Int?
}
