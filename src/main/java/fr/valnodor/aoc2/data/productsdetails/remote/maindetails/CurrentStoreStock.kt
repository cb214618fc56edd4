package fr.valnodor.aoc2.data.productsdetails.remote.maindetails

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A product's stock in the chosen store: its status (see StockStatus), quantity and message. */
class CurrentStoreStock : Serializable {
    @SerializedName("status")
    var status: String? = null

    @SerializedName("quantity")
    var quantity: Double? = null

    @SerializedName("selectedStoreId")
    var selectedStoreId: String? = null

    @SerializedName("selectedStoreName")
    var selectedStoreName: String? = null

    @SerializedName("storeAvailabilityMsg")
    var storeAvailabilityMsg: String? = null
}
