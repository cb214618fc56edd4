package fr.valnodor.aoc2.data.checkout.localparams

import com.google.gson.annotations.SerializedName

/**
 * The samples that the samples screen adds to the basket, one of each.
 */
class AddToBasketParams : ArrayList<AddToBasketParams.Sample>() {

    class Sample(@SerializedName("productId") val productId: String?)
}
