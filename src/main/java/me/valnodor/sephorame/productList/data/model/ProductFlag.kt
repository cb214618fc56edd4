/*
 * Serializable flag label whose colours fall back to a white background and black text.
 */
package me.valnodor.sephorame.productlist.data.model

import kotlinx.serialization.Serializable

@Serializable
class ProductFlag(val text1: String, val backgroundaoc: String = "#FFFFFF", val textcoloraoc: String = "#000000")
