/*
 * Flag type strings as sent, each paired with one constant.
 */
package fr.valnodor.aoc2.data.productslist.remote

enum class ProductFlagType(val type: String) {
    DYNAMIC("dynamic"),
    PROMOTION("promotion"),
    MARKETING("marketing")
}
