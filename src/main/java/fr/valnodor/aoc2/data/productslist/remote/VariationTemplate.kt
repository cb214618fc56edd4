package fr.valnodor.aoc2.data.productslist.remote

/**
 * How a product's variants differ, as its variation template names it.
 */
enum class VariationTemplate(val type: String) {
    COLOR("color")
}
