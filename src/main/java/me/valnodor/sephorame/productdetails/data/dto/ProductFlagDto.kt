/*
 * Serializable flag with optional text1, backgroundaoc and textcoloraoc strings, each null when
 * its key is absent.
 */
package me.valnodor.sephorame.productdetails.data.dto

import kotlinx.serialization.Serializable

@Serializable
class ProductFlagDto(
    val text1: String? = null,
    val backgroundaoc: String? = null,
    val textcoloraoc: String? = null
)
