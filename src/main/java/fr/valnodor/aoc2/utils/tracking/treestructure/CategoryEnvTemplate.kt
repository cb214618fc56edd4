package fr.valnodor.aoc2.utils.tracking.treestructure

/**
 * The level of the catalogue a category screen shows, as its env_template value.
 */
enum class CategoryEnvTemplate(val value: String) {
    TopCategory("top category"),
    Category("category"),
    SubCategory("sub category"),
    ProductPage("product page")
}
