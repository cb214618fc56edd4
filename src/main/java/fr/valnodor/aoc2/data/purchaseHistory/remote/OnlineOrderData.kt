package fr.valnodor.aoc2.data.purchaseHistory.remote

import com.google.gson.annotations.SerializedName

/**
 * One online order of the customer's history.
 */
class OnlineOrderData(@SerializedName("c_validationDate") val c_validationDate: String?)
