package fr.valnodor.aoc2.ui.base.activity

/**
 * The params of a screen that can show the bottom navigation bar: whether it shows it.
 */
data class ShowNavBar(val show: Boolean)
