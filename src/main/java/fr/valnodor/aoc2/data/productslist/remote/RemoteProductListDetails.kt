/*
 * One hit of a product search, filled from the JSON keys in its @SerializedName annotations:
 * prices, flags, ratings, stock, brand space and category. The properties at the end are computed
 * from the category trail on each read and have no backing field, so the JSON mapping leaves them
 * alone. As a data class, its equality and copy cover only the constructor properties.
 */
package fr.valnodor.aoc2.data.productslist.remote

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CBrand
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CItemCategory
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.WarehouseStock

/** A product of a product list (search hit). */
data class RemoteProductListDetails(
    @SerializedName("product_id") val productId: String?,
    @SerializedName("product_name") val productName: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("c_image_groups") val imagesGroups: List<ImagesList>?,
    @SerializedName("c_brand") val brand: CBrand?,
    @SerializedName("c_productFlags") val productFlags: List<ProductFlag>?,
    @SerializedName("c_actualDiscount") val cActualDiscount: Double?,
    @SerializedName("c_valuePrice") val cRealValuePrice: Double?,
    @SerializedName("c_price") val cPrice: Double?,
    @SerializedName("c_salesPrice") val cSalesPrice: Double?,
    @SerializedName("c_minPrice") val cMinPrice: Double?,
    @SerializedName("c_pricePerUnit") val cPricePerUnit: Double?,
    @SerializedName("c_pricePerQuantityUnit") val cPricePerQuantityUnit: String?,
    @SerializedName("c_totalPrice") val totalPrice: Double?,
    @SerializedName("c_displayPromotionMessageAsPrice") val shouldDisplayPromotionMessageAsPrice: Boolean?,
    @SerializedName("c_isProductSet") val isProductSet: Boolean?,
    @SerializedName("c_productSetCount") val productSetCount: Int?,
    @SerializedName("c_promoDetails") val promoDetails: String?,
    @SerializedName("c_engrave") val cEngrave: Boolean?,
    @SerializedName("c_disableBeautyBoard") val cDisableBeautyBoard: Boolean?,
    @SerializedName("c_bvAverageRating") val averageRating: Double?,
    @SerializedName("c_bvReviewCount") val cBvReviewCount: Double?,
    @SerializedName("c_variantsCount") val cVariantsCount: Int?,
    @SerializedName("c_variationTemplate") val cVariationTemplate: String?,
    @SerializedName("c_defaultVariantId") val defaultVariantId: String?,
    @SerializedName("c_item_category") val cItemCategory: CItemCategory?,
    @SerializedName("c_warehouseStock") val warehouseStockInfo: WarehouseStock?,
    @SerializedName("c_brandSpace") val brandSpace: List<BrandSpace>? = null
) {
    // The whole trail; null when c_item_category or its list is missing.
    val breadcrumbLabel: List<String>?
        get() = cItemCategory?.breadcrumbLabel
    // Trail index 0. With breadcrumbLabel ["Makeup", "Lips", "Lipstick"], this gives "Makeup",
    // category gives "Lips" and subCategory gives "Lipstick". getOrNull returns null for a shorter
    // trail instead of throwing, so a two-level trail leaves subCategory null.
    val topCategory: String?
        get() = cItemCategory?.breadcrumbLabel?.getOrNull(0)
    val category: String?
        get() = cItemCategory?.breadcrumbLabel?.getOrNull(1)
    val subCategory: String?
        get() = cItemCategory?.breadcrumbLabel?.getOrNull(2)
}
