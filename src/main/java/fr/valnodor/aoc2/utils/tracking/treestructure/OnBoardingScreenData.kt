package fr.valnodor.aoc2.utils.tracking.treestructure

import java.util.Locale

/**
 * The onboarding screen: a top level of its own, with no category levels.
 */
class OnBoardingScreenData(screen: TreeStructure) : ScreenData(screen) {

    override fun getPageTopCat(): String = screen.screen.lowercase(Locale.ROOT)

    override fun getPageCategory() = ""

    override fun getPageSubCategory() = ""

    override fun getEnvTemplate(): String = screen.screen.lowercase(Locale.ROOT)

    override fun getPageName(): String = screen.screen.lowercase(Locale.ROOT)
}
