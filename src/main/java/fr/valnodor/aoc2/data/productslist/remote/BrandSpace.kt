package fr.valnodor.aoc2.data.productslist.remote

import com.google.gson.annotations.SerializedName

/** A product's brand space: the brand's logo and image in the app. */
class BrandSpace(
    @SerializedName("brandApplicationLogo") val brandApplicationLogo: String?,
    @SerializedName("brandApplicationImage") val brandApplicationImage: String?
)
