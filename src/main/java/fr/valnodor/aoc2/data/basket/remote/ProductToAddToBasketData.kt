package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.productsdetails.local.EngravingDetails

/**
 * One line of an "add to basket" request. The engraving goes as a JSON string, as the basket
 * items carry it.
 */
class ProductToAddToBasketData(
        @SerializedName("product_id") val productId: String?,
        @SerializedName("quantity") val quantity: Int,
        @Transient val engravingDetails: EngravingDetails?) {

    @SerializedName("c_engrave_details")
    val engraveDetails: String? = engravingDetails?.let { Gson().toJson(it) }

    override fun toString(): String = "$productId x$quantity"
}
