/*
 * Pairs an optional local category with an optional subcategory; open so subclasses can extend it.
 */
package fr.valnodor.aoc2.data.model.categories

import fr.valnodor.aoc2.data.categories.local.LocalCategory
import fr.valnodor.aoc2.data.subcategories.local.LocalSubCategory

open class BaseCategory(
    var category: LocalCategory? = null,
    var subCategory: LocalSubCategory? = null
)
