package fr.valnodor.aoc2.data.purchaseHistory.remote

import com.google.gson.annotations.SerializedName

/** The product of an express order made from an order's details. */
data class RNExpressCheckoutProductParams(@SerializedName("productID") val productID: String?)
