package fr.valnodor.aoc2.data.productslist.remote

/** A product's variation template: COLOR for shades. */
enum class VariationTemplate(val type: String) {
    COLOR("color")
}
