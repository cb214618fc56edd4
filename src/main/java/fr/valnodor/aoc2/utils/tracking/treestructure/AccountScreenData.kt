package fr.valnodor.aoc2.utils.tracking.treestructure

import java.util.Locale

/**
 *
 * Specific class to handle Screen data for Account Module : {pageCat} and {pageSubCat}
 * + specific {pageName} with extra {accountPageName}
 *
 */
class AccountScreenData(
    screen: TreeStructure,
    var pageCat: String?,
    var pageSubCat: String?,
    var accountPageName: String?
) : ScreenData(screen) {

    override fun getPageTopCat(): String =
        screen.screen.lowercase(Locale.ROOT)

    /**
     * A null category becomes an empty string, so the key is still sent.
     */
    override fun getPageCategory(): String =
        pageCat?.lowercase(Locale.ROOT) ?: ""

    override fun getPageSubCategory(): String =
        pageSubCat?.lowercase(Locale.ROOT) ?: ""

    override fun getEnvTemplate(): String =
        screen.screen.lowercase(Locale.ROOT)

    /**
     * Example: with no accountPageName and a screen of "Account", the page name is "home account".
     */
    override fun getPageName(): String =
        accountPageName?.lowercase(Locale.ROOT) ?: ("home " + screen.screen.lowercase(Locale.ROOT))
}
