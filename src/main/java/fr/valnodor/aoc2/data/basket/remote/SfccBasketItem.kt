package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/** The fields that every product item of a basket has (the shop API's product_item). */
open class SfccBasketItem {
    @SerializedName("product_id")
    var productId: String? = null

    @SerializedName("product_name")
    var productName: String? = null
}
