package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/**
 * A promotion applied to a basket item.
 */
class PriceAdjustment(
        @SerializedName("coupon_code") var coupon_code: String?,
        @SerializedName("applied_discount") var applied_discount: Discount?,
        @SerializedName("item_text") var item_text: String?,
        @SerializedName("c_legalText") var cLegalText: String?,
        @SerializedName("c_showLegalTermsCart") var cShowLegalTermsCart: Boolean?,
        @SerializedName("c_isStrikePromotion") var cIsStrikePromotion: Boolean?,
        @SerializedName("promotion_id") var promotion_id: String?,
        @SerializedName("price") var price: Double? = null)
