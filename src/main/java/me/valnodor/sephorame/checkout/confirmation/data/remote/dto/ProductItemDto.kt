/*
 * Describes one product line item decoded from JSON. It nests brand, image group, promotion,
 * breadcrumb and price adjustment DTOs from the same package.
 */
package me.valnodor.sephorame.checkout.confirmation.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductItemDto(
    @SerialName("c_brand")
    val brand: BrandDto? = null,
    @SerialName("c_image_groups")
    val imageGroups: List<ImageGroupDto>? = null,
    @SerialName("c_price")
    val cPrice: Double? = null,
    @SerialName("c_salesPrice")
    val salesPrice: Double? = null,
    val price: Double,
    @SerialName("c_actualDiscount")
    val actualDiscount: Double? = null,
    val tax: Double? = null,
    @SerialName("c_swatchImage")
    val swatchImage: String? = null,
    val bonusProductLineItem: Boolean? = null,
    @SerialName("c_sample")
    val sample: Boolean? = null,
    @SerialName("c_promotionDetails")
    val promotionDetails: PromotionDetailsDto? = null,
    val productId: String,
    val itemId: String? = null,
    val productName: String,
    val quantity: Int,
    @SerialName("c_pricePerQuantityUnit")
    val pricePerQuantityUnit: String? = null,
    @SerialName("c_breadcrumbs")
    val breadcrumbs: List<BreadcrumbDto>? = null,
    @SerialName("c_productNature")
    val productNature: String? = null,
    val priceAdjustments: List<PriceAdjustmentDto>? = null,
    @SerialName("c_pid")
    val pid: String? = null
)
