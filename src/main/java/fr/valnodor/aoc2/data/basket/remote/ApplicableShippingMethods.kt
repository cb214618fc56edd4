package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/**
 * A shipping method the basket may use, by its delivery group.
 */
class ApplicableShippingMethods(@SerializedName("c_deliveryGroupID") var cDeliveryGroupID: String?)
