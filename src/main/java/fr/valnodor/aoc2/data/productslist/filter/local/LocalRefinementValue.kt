package fr.valnodor.aoc2.data.productslist.filter.local

/** A value of a product list filter, how many products it keeps, and whether it is chosen. */
class LocalRefinementValue(val value: String?, val label: String, val hitCount: Int) {
    var isSelected: Boolean = false
}
