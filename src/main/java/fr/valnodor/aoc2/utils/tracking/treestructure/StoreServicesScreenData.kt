package fr.valnodor.aoc2.utils.tracking.treestructure

import java.util.Locale

/**
 * Screen data of the store locator: its tab (0 map, 1 list, 2 services) is the category, and a
 * service, when one is shown, the page.
 */
class StoreServicesScreenData(
    screen: TreeStructure, var tabIndex: Int, var serviceName: String?
) : ScreenData(screen) {

    override fun getPageTopCat(): String =
        screen.screen.lowercase(Locale.ROOT)

    override fun getPageCategory(): String = when (tabIndex) {
        0 -> "map"
        1 -> "list"
        else -> "services"
    }

    override fun getPageSubCategory() = ""

    override fun getEnvTemplate(): String =
        screen.screen.lowercase(Locale.ROOT)

    override fun getPageName(): String =
        serviceName?.lowercase(Locale.ROOT) ?: "${getPageCategory()} ${screen.screen.lowercase(Locale.ROOT)}"
}
