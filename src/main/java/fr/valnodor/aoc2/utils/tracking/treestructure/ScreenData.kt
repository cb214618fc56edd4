package fr.valnodor.aoc2.utils.tracking.treestructure

/**
 * Where a screen sits in the app's tree, as the tree_structure analytics event reports it. Each
 * kind of screen says how its levels, template and page name are worded.
 */
abstract class ScreenData(val screen: TreeStructure) {

    abstract fun getPageTopCat(): String

    abstract fun getPageCategory(): String

    abstract fun getPageSubCategory(): String

    abstract fun getEnvTemplate(): String

    abstract fun getPageName(): String
}
