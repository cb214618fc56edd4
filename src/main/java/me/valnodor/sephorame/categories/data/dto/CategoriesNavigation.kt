/*
 * Serializable root that holds the top-level list of category navigation entries.
 */
package me.valnodor.sephorame.categories.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CategoriesNavigation(
    val items: List<CategoriesNavigationItem>
)
