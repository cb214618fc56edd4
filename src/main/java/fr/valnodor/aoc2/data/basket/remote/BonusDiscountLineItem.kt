package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/**
 * A bonus offer of the basket: the products the customer may choose and how many.
 */
class BonusDiscountLineItem(
        @SerializedName("id") var id: String?,
        @SerializedName("bonus_products") var bonus_products: Array<BonusProduct>?,
        @SerializedName("coupon_code") var coupon_code: String?,
        @SerializedName("max_bonus_items") var max_bonus_items: Int?,
        @SerializedName("promotion_id") var promotion_id: String?) {

    class BonusProduct
}
