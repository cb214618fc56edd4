/*
 * Serializable breadcrumb with a nullable id and name and no default values.
 */
package me.valnodor.sephorame.productlist.data.model

import kotlinx.serialization.Serializable

@Serializable
class BreadCrumbDto(val id: String?, val name: String?)
