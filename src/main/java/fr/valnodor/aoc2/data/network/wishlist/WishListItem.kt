package fr.valnodor.aoc2.data.network.wishlist

import com.google.gson.annotations.SerializedName

/**
 * Body of a request that adds a product to a customer's product list.
 */
class WishListItem(
        @SerializedName("product_id") val productId: String?,
        @SerializedName("quantity") val quantity: Int,
        @SerializedName("type") val type: String,
        @SerializedName("public") val isPublic: Boolean)
