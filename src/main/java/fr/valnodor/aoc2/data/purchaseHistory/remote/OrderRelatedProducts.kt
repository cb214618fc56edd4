/*
 * Gson model for a related-products response, with nullable counts and an untyped data list, so
 * missing keys simply stay null.
 */
package fr.valnodor.aoc2.data.purchaseHistory.remote

import com.google.gson.annotations.SerializedName

data class OrderRelatedProducts(

    @SerializedName("count")
	var count: Int?,

    @SerializedName("data")
	var data: List<Any>?,

    @SerializedName("total")
	var total: Int?
)
