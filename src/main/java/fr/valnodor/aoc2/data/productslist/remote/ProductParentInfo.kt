package fr.valnodor.aoc2.data.productslist.remote

import fr.valnodor.aoc2.utils.tracking.treestructure.CategoryEnvTemplate

/**
 * What a product list shows: a category (id and name, with its top and parent categories' names),
 * a brand (brandId), or a search (queryTerm), with refinements to apply (attribute to values) and
 * the category's level for tracking.
 */
data class ProductParentInfo(
    val id: String?,
    val parentName: String?,
    val brandId: String?,
    val queryTerm: String?,
    val refinements: Map<String, String>? = null,
    val topCategory: String? = null,
    val parentCategoryName: String? = null,
    val template: CategoryEnvTemplate? = null
)
