/*
 * One variant of a master as the product API lists it: id, orderability, display name and optional
 * price.
 */
package fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails

import com.google.gson.annotations.SerializedName

/** A variant of a master product. */
data class Variant(
    @SerializedName("product_id") val productId: String?,
    @SerializedName("orderable") val orderable: Boolean?,
    @SerializedName("variation_values") val variationValues: VariationValues?,
    @SerializedName("price") val price: Double? = null
) {
    /**
     * Holds only the displayName key of variation_values.
     */
    data class VariationValues(@SerializedName("displayName") val displayName: String?)
}
