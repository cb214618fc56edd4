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
    override val pageTopCat: String
        get() = topCategory?.lowercase(Locale.ROOT) ?: ""

    override val pageCategory: String
        get() = category?.lowercase(Locale.ROOT) ?: ""

    override val pageSubCategory: String
        get() = subCategory?.lowercase(Locale.ROOT) ?: ""

    override val envTemplate: String
        get() = categoryEnvTemplate?.value ?: ""

    override val pageName: String
        get() = when (categoryEnvTemplate?.value) {
            CategoryEnvTemplate.TopCategory.value -> "home $topCategory".lowercase(Locale.ROOT)
            CategoryEnvTemplate.Category.value -> "home $category".lowercase(Locale.ROOT)
            CategoryEnvTemplate.SubCategory.value -> "home $subCategory".lowercase(Locale.ROOT)
            CategoryEnvTemplate.ProductPage.value -> "$name".lowercase(Locale.ROOT)
            else -> ""
        }
}
