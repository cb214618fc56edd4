package fr.valnodor.aoc2.utils.tracking.treestructure

import java.util.Locale

class CategoryScreenData(
    screen: TreeStructure,
    var topCategory: String?,
    var category: String?,
    var subCategory: String?,
    var categoryEnvTemplate: CategoryEnvTemplate?,
    var name: String?
) : ScreenData(screen) {

    /**
     * A missing level reports an empty string, never null.
     */
    override fun getPageTopCat(): String = topCategory?.lowercase(Locale.ROOT) ?: ""

    override fun getPageCategory(): String = category?.lowercase(Locale.ROOT) ?: ""

    override fun getPageSubCategory(): String = subCategory?.lowercase(Locale.ROOT) ?: ""

    override fun getEnvTemplate(): String = categoryEnvTemplate?.value ?: ""

    override fun getPageName(): String = when (categoryEnvTemplate?.value) {
            CategoryEnvTemplate.TopCategory.value -> "home $topCategory".lowercase(Locale.ROOT)
            CategoryEnvTemplate.Category.value -> "home $category".lowercase(Locale.ROOT)
            CategoryEnvTemplate.SubCategory.value -> "home $subCategory".lowercase(Locale.ROOT)
            CategoryEnvTemplate.ProductPage.value -> "$name".lowercase(Locale.ROOT)
            else -> ""
        }
}
