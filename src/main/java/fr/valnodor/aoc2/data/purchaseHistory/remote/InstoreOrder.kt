/*
 * Gson model for an in-store order response, keeping its "Data" list and "Return" value untyped.
 */
package fr.valnodor.aoc2.data.purchaseHistory.remote

import com.google.gson.annotations.SerializedName

data class InstoreOrder(
    @SerializedName("Data")
    var data: List<Any>? = ArrayList(),
    @SerializedName("Return")
    var ordersReturn: Any? = null
)
