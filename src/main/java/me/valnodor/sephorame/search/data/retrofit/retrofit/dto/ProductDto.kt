/*
 * Decodes one product, mapping c_-prefixed JSON keys to plain names; only name, id, image groups
 * and currency are required.
 */
package me.valnodor.sephorame.search.data.retrofit.retrofit.dto

import brand.BrandDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductDto(
    val productName: String,
    val productId: String,
    @SerialName("c_brand") val brand: BrandDto? = null,
    @SerialName("c_image_groups") val imageGroups: List<ImageGroupsDto>,
    val currency: String,
    val price: Double? = null,
    @SerialName("c_salesPrice") val salesPrice: Double? = null,
    @SerialName("c_price") val cPrice: Double? = null,
    @SerialName("c_default_variant_id") val defaultVariantId: String? = null,
    @SerialName("c_isProductSet") val isProductSet: Boolean = false,
    @SerialName("c_totalPrice") val totalPrice: Double? = null,
)
