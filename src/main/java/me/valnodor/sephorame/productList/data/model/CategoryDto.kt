/*
 * Serializable category where id and name are required, and description and breadcrumbs default to
 * null.
 */
package me.valnodor.sephorame.productlist.data.model

import kotlinx.serialization.Serializable

@Serializable
class CategoryDto(val id: String, val name: String, val description: String? = null, val c_breadcrumbs: List<BreadCrumbDto>? = null)
