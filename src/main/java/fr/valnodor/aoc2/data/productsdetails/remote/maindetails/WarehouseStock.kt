package fr.valnodor.aoc2.data.productsdetails.remote.maindetails

import com.google.gson.annotations.SerializedName

/** The warehouse stock of a product: its status (see StockStatus). */
data class WarehouseStock(@SerializedName("status") val status: String?)
