package fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails

import com.google.gson.annotations.SerializedName

/** A variant's shade swatch, image, sales price and price per unit. */
data class CVariantInfo(
    @SerializedName("productId") val productId: String,
    @SerializedName("swatchImage") val swatchImage: String?,
    @SerializedName("c_salesPrice") val cSalesPrice: Double?,
    @SerializedName("image") val image: String? = null,
    @SerializedName("c_pricePerUnit") val cPricePerUnit: Double? = null,
    @SerializedName("c_pricePerQuantityUnit") val cPricePerQuantityUnit: String? = null
)
