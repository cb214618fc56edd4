package fr.valnodor.aoc2.ui.custom.shadeselector

/** A shade of a product in the shade selector: its variant id, swatch and state. */
class ShadeItem(val productId: String?, var isSelected: Boolean, val swatchImage: String?) {
    var shadeName: String? = null
    var hasFlag: Boolean = false
    var isAvailable: Boolean = false
}
