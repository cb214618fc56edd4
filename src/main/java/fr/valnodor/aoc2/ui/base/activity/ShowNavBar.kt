package fr.valnodor.aoc2.ui.base.activity

/**
 * A screen's params telling whether it shows the bottom navigation bar.
 */
data class ShowNavBar(val show: Boolean)
