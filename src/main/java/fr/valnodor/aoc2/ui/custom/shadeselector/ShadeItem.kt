package fr.valnodor.aoc2.ui.custom.shadeselector

/**
 * One shade of a product as the shade selector shows it: the variant id, whether it is selected,
 * its swatch image, name, sale flag and availability.
 */
class ShadeItem(val id: String?, var isSelected: Boolean, val swatchImage: String?) {
    var shadeName: String? = null
    var hasFlag: Boolean = false
    var isAvailable: Boolean = false
}
