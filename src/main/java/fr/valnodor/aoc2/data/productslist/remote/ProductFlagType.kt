package fr.valnodor.aoc2.data.productslist.remote

/**
 * The kinds of product flag, as the flag's type names them.
 */
enum class ProductFlagType(val type: String) {
    DYNAMIC("dynamic"),
    PROMOTION("promotion"),
    MARKETING("marketing")
}
