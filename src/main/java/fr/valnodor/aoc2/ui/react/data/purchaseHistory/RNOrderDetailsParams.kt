package fr.valnodor.aoc2.ui.react.data.purchaseHistory

import com.google.gson.annotations.SerializedName

/** The order whose details the JS asks for. */
data class RNOrderDetailsParams(@SerializedName("orderId") val orderId: String?)
