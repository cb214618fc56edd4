package fr.valnodor.aoc2.data.productsdetails.remote.maindetails

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The warehouse stock of a product: its status (see StockStatus) and its delivery message. */
data class WarehouseStock(
    @SerializedName("status") val status: String?,
    @SerializedName("deliveryMsg") val deliveryMsg: String? = null
) : Serializable
