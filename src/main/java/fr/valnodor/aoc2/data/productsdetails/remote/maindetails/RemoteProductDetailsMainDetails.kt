package fr.valnodor.aoc2.data.productsdetails.remote.maindetails

import com.google.gson.annotations.SerializedName

/**
 * A product's main details as the product API returns them.
 */
class RemoteProductDetailsMainDetails(
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("c_brand") val cBrand: CBrand?,
        @SerializedName("price") val price: Double?)
