package fr.valnodor.aoc2.data.productsdetails.remote.multipleMainDetails

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.RemoteProductDetailsMainDetails

/** Several products' main details, as the product API lists them. */
class MultipleProductsMainDetails(
        @SerializedName("count") val count: Int?,
        @SerializedName("data") val data: List<RemoteProductDetailsMainDetails>?,
        @SerializedName("total") val total: Int?)
