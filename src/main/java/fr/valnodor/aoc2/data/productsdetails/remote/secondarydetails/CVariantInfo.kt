package fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.productslist.remote.ProductFlag

/**
 * Display data of one variant: its swatch, image, prices, price per unit and flags.
 */
class CVariantInfo(
        @SerializedName("product_id") val productId: String?,
        @SerializedName("swatchImage") val swatchImage: String?,
        @SerializedName("c_price") val cPrice: Double?,
        @SerializedName("c_salesPrice") val cSalesPrice: Double?,
        @SerializedName("c_productFlags") val cProductFlags: List<ProductFlag>?,
        @SerializedName("image") val image: String? = null,
        @SerializedName("c_pricePerUnit") val cPricePerUnit: Double? = null,
        @SerializedName("c_pricePerQuantityUnit") val cPricePerQuantityUnit: String? = null)
