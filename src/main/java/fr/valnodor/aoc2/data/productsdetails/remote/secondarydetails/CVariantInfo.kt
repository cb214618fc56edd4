package fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails

import com.google.gson.annotations.SerializedName

/** A variant's shade swatch and sales price. */
data class CVariantInfo(
    @SerializedName("productId") val productId: String,
    @SerializedName("swatchImage") val swatchImage: String?,
    @SerializedName("c_salesPrice") val cSalesPrice: Double?
)
