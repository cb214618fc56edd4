package fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails

import com.google.gson.annotations.SerializedName

/** Several products' secondary details, as the product API lists them. */
class MultipleProductsSecondaryDetails(
        @SerializedName("count") val count: Int?,
        @SerializedName("data") val data: List<PdpProductSecondaryDetails>?,
        @SerializedName("total") val total: Int?)
