package fr.valnodor.aoc2.data.network.wishlist

import com.google.gson.annotations.SerializedName

/**
 * Body of a request that creates a customer's product list.
 */
class WishList(
        @SerializedName("type") val type: String,
        @SerializedName("public") val isPublic: Boolean)
