package fr.valnodor.aoc2.data.productsdetails.remote.maindetails

import com.google.gson.annotations.SerializedName

/**
 * The product's stock for home delivery.
 */
class WarehouseStock(@SerializedName("status") val status: String?)
