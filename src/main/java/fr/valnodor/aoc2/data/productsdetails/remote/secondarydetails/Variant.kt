package fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails

import com.google.gson.annotations.SerializedName

/**
 * One variant of a master product: whether it can be ordered and its name.
 */
class Variant(
        @SerializedName("product_id") val productId: String?,
        @SerializedName("orderable") val orderable: Boolean?,
        @SerializedName("variation_values") val variationValues: VariationValues?) {

    class VariationValues(@SerializedName("displayName") val displayName: String?)
}
