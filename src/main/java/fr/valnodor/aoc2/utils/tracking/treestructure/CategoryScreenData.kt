/*
 * Holds a screen's category hierarchy for tracking, reporting each level lowercased with the root
 * locale and any null as an empty string.
 */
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

    override fun getPageTopCat(): String = topCategory?.lowercase(Locale.ROOT) ?: ""

    override fun getPageCategory(): String = category?.lowercase(Locale.ROOT) ?: ""

    override fun getPageSubCategory(): String = subCategory?.lowercase(Locale.ROOT) ?: ""

    override fun getEnvTemplate(): String = categoryEnvTemplate?.value ?: ""

    /**
     * Matches on the template's value, so Category with category "Face" gives "home face",
     * ProductPage gives the name alone, and a null template gives an empty string.
     */
    override fun getPageName(): String = when (categoryEnvTemplate?.value) {
            CategoryEnvTemplate.TopCategory.value -> "home ${topCategory.orEmpty()}".lowercase(Locale.ROOT)
            CategoryEnvTemplate.Category.value -> "home ${category.orEmpty()}".lowercase(Locale.ROOT)
            CategoryEnvTemplate.SubCategory.value -> "home ${subCategory.orEmpty()}".lowercase(Locale.ROOT)
            CategoryEnvTemplate.ProductPage.value -> name.orEmpty().lowercase(Locale.ROOT)
            else -> ""
        }
}
