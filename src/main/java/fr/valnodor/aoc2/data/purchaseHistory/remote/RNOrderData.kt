package fr.valnodor.aoc2.data.purchaseHistory.remote

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.utils.RNOrderDetailsDataDeserializer

/** The order details screen's params: the order, given as {"type", "id"} or as one bare value. */
data class RNOrderData(
        @SerializedName("order") @JsonAdapter(RNOrderDetailsDataDeserializer::class) val order: RNOrderDetailsData?)
