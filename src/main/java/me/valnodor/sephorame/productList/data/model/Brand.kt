/*
 * Serializable brand holder; decoding fails if the required name field is missing.
 */
package me.valnodor.sephorame.productlist.data.model

import kotlinx.serialization.Serializable

@Serializable
class Brand(val name: String)
