package fr.valnodor.aoc2.ui.productslist

/**
 * The bottom bar item that a product list highlights.
 */
enum class ActivityAffinity {
    Shop
}
