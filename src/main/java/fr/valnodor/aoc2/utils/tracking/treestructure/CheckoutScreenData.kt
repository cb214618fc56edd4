package fr.valnodor.aoc2.utils.tracking.treestructure

import java.util.Locale

/**
 * Screen data of a checkout step: the step's navigation, its sub-category and its page name, as
 * the step's view model gives them.
 */
class CheckoutScreenData(
    screen: TreeStructure, private val pageCategory: String, private val pageSubCategory: String,
    private val pageName: String
) : ScreenData(screen) {
    override fun getPageTopCat(): String = screen.screen.lowercase(Locale.ROOT)
    override fun getPageCategory(): String = pageCategory
    override fun getPageSubCategory(): String = pageSubCategory
    override fun getEnvTemplate(): String = screen.screen.lowercase(Locale.ROOT)
    override fun getPageName(): String = pageName
}
