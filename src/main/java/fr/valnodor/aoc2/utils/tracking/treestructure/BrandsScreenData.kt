/*
 * Supplies screen fields for brand pages. The top category and the template are the lowercased
 * screen name, and both category fields are empty.
 */
package fr.valnodor.aoc2.utils.tracking.treestructure

import java.util.Locale

/**
 *
 * Specific class to handle specific screen data + brand name
 */
class BrandsScreenData(
    screen: TreeStructure, var brandName: String?
) : ScreenData(screen) {

    override fun getPageTopCat(): String =
        screen.screen.lowercase(Locale.ROOT)

    override fun getPageCategory() = ""

    override fun getPageSubCategory() = ""

    override fun getEnvTemplate(): String =
        screen.screen.lowercase(Locale.ROOT)

    /**
     * For example, a brand "Acme Paris" gives "home acme paris", and a null brand gives "home
     * brands".
     */
    override fun getPageName(): String =
        brandName?.let { "home $it".lowercase(Locale.ROOT) } ?: "home brands"
}
