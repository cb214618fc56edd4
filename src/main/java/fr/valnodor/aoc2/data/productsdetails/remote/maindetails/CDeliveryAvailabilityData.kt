package fr.valnodor.aoc2.data.productsdetails.remote.maindetails

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Where a product can be had: its warehouse stock (home delivery) and its stock in the chosen
 * store. isValidPrice is not sent: the app sets it from the product's price.
 */
class CDeliveryAvailabilityData(
    @SerializedName("warehouseStock") val warehouseStock: WarehouseStock?,
    @SerializedName("currentStoreStock") val currentStoreStock: CurrentStoreStock?,
    @SerializedName("isWebExclusive") val isWebExclusive: Boolean?,
    @SerializedName("availableInAllStoresStock") val availableInAllStoresStock: Boolean?
) : Serializable {
    @Transient
    var isValidPrice: Boolean = false
}
