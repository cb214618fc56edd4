package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CBrand
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CItemCategory
import fr.valnodor.aoc2.data.productslist.remote.ImagesList
import fr.valnodor.aoc2.data.productslist.remote.ProductFlag

/**
 * Item in basket
 * @property imagesLists list of available images groups
 * @property currency currency for calculation
 * @property cBrand brand for item
 * @property cProductFlag product flags
 * @property cActualDiscount current discount percentage
 * @property minOrderQuantity min order quantity for item
 * @property cLimitSkuNumber  max quantity in basket
 * @property cSample specify if item is sample
 * @property cPrice product price
 * @property cSalesPrice product sales price
 * @property cMinPrice product minimum
 * @property cRealValuePrice product value price
 * @property averageRating product average rating
 * @property cVariantsCount number of variants
 * @property cVariationTemplate variation template
 * @property c_description item description
 * @property c_productCible target category
 * @property c_productAxe axe of product
 * @property c_pid product id
 * @property cItemCategory Categories tree for product
 * @property cSkuName sku name for product
 * @property cEngrave specify if product is engraved
 * @property cPricePerUnit unit price
 * @property cPricePerQuantityUnit  unit of product
 * @property cProductGrossUnitPrice  gross unit price
 * @property cDisableBeautyBoard  specify if product is blocked for BeautyBoard usage
 *
 */
data class BasketItem(
    @SerializedName("currency") var currency: String? = null,
    @SerializedName("c_image_groups") var imagesLists: List<ImagesList>? = null,
    @SerializedName("c_brand") var cBrand: CBrand? = null,
    @SerializedName("c_productFlags") var cProductFlag: List<ProductFlag>? = null,
    @SerializedName("c_actualDiscount") var cActualDiscount: Double? = null,
    @SerializedName("c_valuePrice") var cRealValuePrice: Double? = null,
    @SerializedName("min_order_quantity") var minOrderQuantity: Int?,
    @SerializedName("c_limitSkuNumber") var cLimitSkuNumber: Double?,
    @SerializedName("c_price") var cPrice: Double? = null,
    @SerializedName("c_sample") var cSample: Boolean? = null,
    @SerializedName("c_salesPrice") var cSalesPrice: Double? = null,
    @SerializedName("c_minPrice") var cMinPrice: Double? = null,
    @SerializedName("c_bvAverageRating") var averageRating: Double? = null,
    @SerializedName("c_variantsCount") var cVariantsCount: Int? = null,
    @SerializedName("c_variationTemplate") var cVariationTemplate: String? = null,
    @SerializedName("c_description") var c_description: String? = null,
    @SerializedName("c_productCible") var c_productCible: String? = null,
    @SerializedName("c_productAxe") var c_productAxe: String? = null,
    @SerializedName("c_pid") var c_pid: String? = null,
    @SerializedName("c_item_category") var cItemCategory: CItemCategory?,
    @SerializedName("c_skuName") var cSkuName: String? = null,
    @SerializedName("c_engrave") var cEngrave: Boolean? = null,
    @SerializedName("inventory") var inventory: Inventory,
    @SerializedName("c_disableBeautyBoard") var cDisableBeautyBoard: Boolean?,
    @SerializedName("c_prorated_gross_unit_price") var cProductGrossUnitPrice: Double? = null,
    @SerializedName("c_pricePerUnit") var cPricePerUnit: Double?,
    @SerializedName("c_pricePerQuantityUnit") var cPricePerQuantityUnit: String?

) : SfccBasketItem() {

    // The raw label trail from the item category. It is null when cItemCategory or its labels are
    // absent, unlike variantBreadCrumbTrail, which falls back to an empty string.
    val breadcrumbLabel
        get() = cItemCategory?.breadcrumbLabel

    // Example: labels ["Makeup", "Lips"] give "makeup/lips". Lowercasing with lowercase() does not
    // depend on the device locale, so the same trail always gives the same string.
    val variantBreadCrumbTrail
        // breadcrumb labels joined with "/" and lowercased, empty when absent
        get() = cItemCategory?.breadcrumbLabel?.joinToString("/")?.lowercase() ?: ""

    // The trail is read from the top down, so index 0 is the top level. These three getters use
    // getOrNull, so a missing or short trail gives null instead of throwing.
    val topCategory
        get() = cItemCategory?.breadcrumbLabel?.getOrNull(0)
    // Second level of the trail; null when there are fewer than two labels.
    val category
        get() = cItemCategory?.breadcrumbLabel?.getOrNull(1)
    // Third level; null for a two-level trail. Labels after index 2 appear only in
    // variantBreadCrumbTrail.
    val subCategory
        get() = cItemCategory?.breadcrumbLabel?.getOrNull(2)
}
