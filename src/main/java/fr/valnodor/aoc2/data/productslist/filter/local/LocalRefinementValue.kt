package fr.valnodor.aoc2.data.productslist.filter.local

/** A value of a product list filter, how many products it keeps, and whether the user chose it. */
class LocalRefinementValue(val value: String?, val label: String, val hitCount: Int) {
    var isSelected: Boolean = false
}
