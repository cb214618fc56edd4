/*
 * Gson model for one page of online orders: count, start, total and next describe paging, and data
 * holds the order entries.
 */
package fr.valnodor.aoc2.data.purchaseHistory.remote

import com.google.gson.annotations.SerializedName

data class OnlineOrder(

    @SerializedName("_v")
	var v: String,
    @SerializedName("type")
	var type: String,
    @SerializedName("count")
	var count: Double,
    @SerializedName("data")
	var data: ArrayList<OnlineOrderData>?,
    @SerializedName("next")
	var next: String,
    @SerializedName("start")
	var start: Double,
    @SerializedName("total")
	var total: Double
) {

	/**
	 * Reads c_validationDate from the first data entry; it is null when data is null or empty.
	 */
	val lastOrderDate: String?
		get() = data?.getOrNull(0)?.c_validationDate

}
