package fr.valnodor.aoc2.ui.react.data.purchaseHistory

import com.google.gson.annotations.SerializedName

/** The products of an order whose details the JS asks for. */
data class RNOrderRelatedProductsParams(@SerializedName("ids") val ids: List<String>?)
