package fr.valnodor.aoc2.data.checkout.localparams

import com.google.gson.annotations.SerializedName

/**
 * The products that the advent calendar adds to the basket, with their quantities.
 */
class AddToBasketMultiProductParams : ArrayList<AddToBasketMultiProductParams.Product>() {

    class Product(
            @SerializedName("productId") val productId: String?,
            @SerializedName("quantity") val quantity: Int)
}
