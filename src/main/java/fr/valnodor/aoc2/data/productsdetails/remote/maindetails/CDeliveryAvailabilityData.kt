package fr.valnodor.aoc2.data.productsdetails.remote.maindetails

import com.google.gson.annotations.SerializedName

/**
 * Where the product can be had: from the warehouse (home delivery) and in the chosen store.
 */
class CDeliveryAvailabilityData(
        @SerializedName("warehouseStock") val warehouseStock: WarehouseStock?,
        @SerializedName("currentStoreStock") val currentStoreStock: CurrentStoreStock?)
