/*
 * Serializable node of a category navigation tree. Only type, label and id must be present;
 * missing optional fields become null.
 */
package me.valnodor.sephorame.categories.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CategoriesNavigationItem(
    val type: String,
    val label: String,
    val slug: String? = null,
    val categoryId: String? = null,
    val id: String,
    val imageSrc: String? = null,
    val textColor: String? = null,
    val backgroundColor: String? = null,
    val cta: CategoryCta? = null,
    val items: List<CategoriesNavigationItem>? = null
)
