package fr.valnodor.aoc2.data.purchaseHistory.remote

import com.google.gson.annotations.SerializedName

/** One online order of a customer's order list. */
data class OnlineOrderData(
    @SerializedName("order_no")
    var orderNo: String?,
    @SerializedName("c_validationDate")
    var c_validationDate: String?
)
