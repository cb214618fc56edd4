package fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CDeliveryAvailabilityData
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.ProductType

/**
 * A product's variants, prices, availability and promotions as the product page reads them. A
 * product set carries its products in setProducts.
 */
class PdpProductSecondaryDetails(
        @SerializedName("id") val id: String?,
        @SerializedName("master") val master: Master?,
        @SerializedName("type") val type: ProductType?,
        @SerializedName("currency") val currency: String?,
        @SerializedName("c_defaultVariantId") val cDefaultVariantId: String?,
        @SerializedName("variants") val variants: List<Variant>?,
        @SerializedName("c_variantInfo") val cVariantInfo: List<CVariantInfo>?,
        @SerializedName("c_price") val cPrice: Double?,
        @SerializedName("c_salesPrice") val cSalesPrice: Double?,
        @SerializedName("c_brandApplicationLogo") val cBrandApplicationLogo: String?,
        @SerializedName("c_marketingBannerIDAOC") val cMarketingBannerIDAOC: String?,
        @SerializedName("c_productPromotions") val cProductPromotions: List<CProductPromotion>?,
        @SerializedName("c_deliveryAvailabilityData") val deliveryAvailabilityData: CDeliveryAvailabilityData?,
        @SerializedName("set_products") val setProducts: List<PdpProductSecondaryDetails>?) {

    class Master(@SerializedName("master_id") val masterId: String?)

    /**
     * A promotion of the product, with the message that announces it, and the title, description,
     * legal text, visual and last day (yyyy-MM-dd) of its banner.
     */
    class CProductPromotion(
            @SerializedName("promotion_id") val promotionId: String?,
            @SerializedName("callout_msg") val calloutMsg: String?,
            @SerializedName("title") val title: String? = null,
            @SerializedName("description") val description: String? = null,
            @SerializedName("legals") val legals: String? = null,
            @SerializedName("visual") val visual: String? = null,
            @SerializedName("endDate") val endDate: String? = null)
}
