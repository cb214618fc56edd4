package fr.valnodor.aoc2.data.purchaseHistory.remote

import com.google.gson.annotations.SerializedName

/** The order that the order details screen shows: its type ("online" or in store) and its id. */
data class RNOrderDetailsData(
        @SerializedName("type") val type: String?,
        @SerializedName("id") val orderId: String?)
