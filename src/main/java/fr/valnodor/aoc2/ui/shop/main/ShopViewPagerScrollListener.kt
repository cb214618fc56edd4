package fr.valnodor.aoc2.ui.shop.main

/** The shop's host screen, told of each vertical scroll of a tab's list (dy in pixels). */
interface ShopViewPagerScrollListener {
    fun onRecyclerViewScroll(dy: Int)
}
