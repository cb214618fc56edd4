package fr.valnodor.aoc2.ui.custom.shadeselector

/**
 * One shade of a product as the shade selector shows it: the variant id, whether it is selected,
 * its swatch image url, name, sale flag and availability.
 */
class ShadeItem(val id: String?, var isSelected: Boolean, val shadeUrl: String?) {
    var shadeName: String? = null
    var hasFlag: Boolean = false
    var isAvailable: Boolean = false
}
