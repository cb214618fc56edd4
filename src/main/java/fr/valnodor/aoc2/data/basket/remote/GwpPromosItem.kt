package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/**
 * A gift-with-purchase promotion of the basket and the products it concerns.
 */
class GwpPromosItem(
        @SerializedName("promotion") var promotion: Promotion?,
        @SerializedName("products") var products: List<String>?) {

    class Promotion(
            @SerializedName("ID") var ID: String?,
            @SerializedName("isStrikePromotion") var isStrikePromotion: Boolean?,
            @SerializedName("promotionLegals") var promotionLegals: String?)
}
