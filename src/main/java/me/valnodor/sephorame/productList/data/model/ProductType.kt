/*
 * Serializable product type whose optional master flag stays null when it is not supplied.
 */
package me.valnodor.sephorame.productlist.data.model

import kotlinx.serialization.Serializable

@Serializable
class ProductType(val master: Boolean? = null)
