package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/**
 * The standard fields of a basket or order product item, as the commerce API sends them.
 */
open class SfccBasketItem {
    @SerializedName("item_id") var item_id: String? = null
    @SerializedName("product_id") var productId: String? = null
    @SerializedName("product_name") var product_name: String? = null
    @SerializedName("item_text") var item_text: String? = null
    @SerializedName("quantity") var quantity: Int? = null
    @SerializedName("price") var price: Double? = null
    @SerializedName("price_after_item_discount") var priceAfterItemDiscount: Double? = null
    @SerializedName("price_after_order_discount") var price_after_order_discount: Double? = null
    @SerializedName("price_adjustments") var price_adjustments: Array<PriceAdjustment>? = null
    @SerializedName("bonus_product_line_item") var bonus_product_line_item: Boolean? = null
    @SerializedName("bonus_discount_line_item_id") var bonus_discount_line_item_id: String? = null
    /** The engraving chosen for this line, as a JSON string. */
    @SerializedName("c_engrave_details") var engraveDetails: String? = null
}
