package fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CDeliveryAvailabilityData
import fr.valnodor.aoc2.data.productslist.remote.BrandSpace

/**
 * A product's secondary details (availability, variations, prices, promotions, images): its
 * master, its variants with their prices and stock, the products of a set, its promotions.
 */
class PdpProductSecondaryDetails(
    @SerializedName("id") val id: String?,
    @SerializedName("type") val type: ProductType?,
    @SerializedName("master") val master: Master?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("price") val price: Double?,
    @SerializedName("c_price") val cPrice: Double?,
    @SerializedName("c_salesPrice") val cSalesPrice: Double?,
    @SerializedName("c_defaultVariantId") val cDefaultVariantId: String?,
    @SerializedName("c_variationTemplate") val cVariationTemplate: String?,
    @SerializedName("variants") val variants: List<Variant>?,
    @SerializedName("c_variantInfo") val cVariantInfo: List<CVariantInfo>?,
    @SerializedName("set_products") val setProducts: List<PdpProductSecondaryDetails>?,
    @SerializedName("inventory") val inventory: Inventory?,
    @SerializedName("c_enableClickCollect") val cEnableClickCollect: Boolean?,
    @SerializedName("c_deliveryAvailabilityData") val deliveryAvailabilityData: CDeliveryAvailabilityData?,
    @SerializedName("c_marketingBannerIDAOC") val cMarketingBannerIDAOC: String?,
    @SerializedName("c_productPromotions") val cProductPromotions: List<CProductPromotion>?,
    @SerializedName("c_brandSpace") val cBrandSpace: List<BrandSpace>?
) {
    class ProductType(
        @SerializedName("master") val master: Boolean?,
        @SerializedName("set") val set: Boolean?,
        @SerializedName("variant") val variant: Boolean?
    )

    class Master(@SerializedName("master_id") val masterId: String?)

    class Inventory(
        @SerializedName("orderable") val orderable: Boolean?,
        @SerializedName("ats") val ats: Double?
    )

    /** A promotion of the product, shown as a banner on its page. */
    class CProductPromotion(
        @SerializedName("id") val id: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("legals") val legals: String?,
        @SerializedName("visual") val visual: String?,
        @SerializedName("endDate") val endDate: String?
    )
}
