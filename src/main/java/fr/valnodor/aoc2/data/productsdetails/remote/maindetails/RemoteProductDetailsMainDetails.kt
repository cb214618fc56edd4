/*
 * Holds one product's main details as the product API sends them, each constructor property filled
 * from the JSON key named in its @SerializedName annotation. Nested objects map onto their own
 * types: ProductType for type, CBrand for c_brand, CDeliveryAvailabilityData for stock, and
 * ImageGroup lists for the three image group keys. Every property is nullable, so a key the
 * response leaves out reads as null and callers must handle that. Prices, rating and review count
 * arrive as Double values. The text sections, such as c_ingredients and c_usage, arrive as plain
 * strings.
 */
package fr.valnodor.aoc2.data.productsdetails.remote.maindetails

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.basket.remote.Inventory
import fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails.CVariantInfo
import fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails.Variant
import fr.valnodor.aoc2.data.productslist.remote.ProductFlag

/**
 * A product's main details as the product API returns them.
 */
class RemoteProductDetailsMainDetails(
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("type") val type: ProductType?,
        @SerializedName("currency") val currency: String?,
        @SerializedName("brand") val brand: String?,
        @SerializedName("c_brand") val cBrand: CBrand?,
        @SerializedName("c_brandLogo") val cBrandLogo: BrandLogo?,
        @SerializedName("long_description") val longDescription: String?,
        @SerializedName("c_defaultVariantId") val cDefaultVariantId: String?,
        @SerializedName("c_defaultVariationAttributeName") val cDefaultVariationAttributeName: String?,
        @SerializedName("c_variantName") val variantName: String?,
        @SerializedName("c_productFlags") val cProductFlags: List<ProductFlag>?,
        @SerializedName("c_actualDiscount") val cActualDiscount: Double?,
        @SerializedName("c_price") val cPrice: Double?,
        @SerializedName("c_salesPrice") val cSalesPrice: Double?,
        @SerializedName("c_minPrice") val cMinPrice: Double?,
        @SerializedName("c_priorPrice") val cPriorPrice: Double?,
        @SerializedName("c_isPriorPriceProduct") val cIsPriorPriceProduct: Boolean?,
        @SerializedName("c_valuePrice") val cRealValuePrice: Double?,
        @SerializedName("c_pricePerUnit") val cPricePerUnit: Double?,
        @SerializedName("c_pricePerQuantityUnit") val cPricePerQuantityUnit: String?,
        @SerializedName("c_bvAverageRating") val cBvAverageRating: Double?,
        @SerializedName("c_bvReviewCount") val cBvReviewCount: Double?,
        @SerializedName("c_engrave") val cEngrave: Boolean?,
        @SerializedName("c_disableBeautyBoard") val cDisableBeautyBoard: Boolean?,
        @SerializedName("c_variantInfo") val cVariantInfo: List<CVariantInfo>?,
        @SerializedName("variants") val variants: List<Variant>?,
        @SerializedName("c_deliveryAvailabilityData") val cDeliveryAvailabilityData: CDeliveryAvailabilityData?,
        @SerializedName("c_defaultVariantImageGroups") val cDefaultVariantImageGroups: List<ImageGroup>?,
        @SerializedName("image_groups") val imageGroups: List<ImageGroup>?,
        @SerializedName("c_image_groups") val cImageGroups: List<ImageGroup>?,
        @SerializedName("c_youtube1") val youtube1: String?,
        @SerializedName("c_youtube2") val youtube2: String?,
        @SerializedName("c_youtube3") val youtube3: String?,
        @SerializedName("c_ingredients") val cIngredients: String?,
        @SerializedName("c_testResults") val cTestResults: String?,
        @SerializedName("c_olfactoryNotes") val cOlfactoryNotes: String?,
        @SerializedName("c_usage") val cUsage: String?,
        @SerializedName("c_composition") val cComposition: String?,
        @SerializedName("c_productDetails") val cProductDetails: String?,
        @SerializedName("c_productWhyDoWeLoveIt") val cProductWhyDoWeLoveIt: String?,
        @SerializedName("c_tips") val cTips: String?,
        @SerializedName("c_moreInfo") val cMoreInfo: String?,
        @SerializedName("c_airplaneApprovalEnabled") val airplaneApprovalEnabled: Boolean?,
        @SerializedName("product_links") val productsLinks: List<ProductLink>?,
        @SerializedName("c_item_category") val cItemCategory: CItemCategory?,
        @SerializedName("inventory") val inventory: Inventory?) {

    // Reads through to the warehouse stock inside the delivery availability data. It is null when
    // either that data or its warehouseStock is missing. It is computed on each read and has no
    // backing field, so the JSON mapping never fills it and it always follows the current
    // availability object.
    val warehouseStockInfo: WarehouseStock?
        get() = cDeliveryAvailabilityData?.warehouseStock

    // Maps the c_brandLogo object, of which only the thumbnail key is read; any other keys in that
    // object are ignored by the mapping.
    class BrandLogo(@SerializedName("thumbnail") val thumbnail: String?)

    /** A link to another product, such as its travel size. */
    class ProductLink(@SerializedName("target_product_id") val targetProductId: String?)
}
