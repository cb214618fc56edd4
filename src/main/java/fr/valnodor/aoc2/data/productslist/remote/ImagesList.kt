package fr.valnodor.aoc2.data.productslist.remote

import com.google.gson.annotations.SerializedName

/** One image group of a product: its view type and images. */
data class ImagesList(
    @SerializedName("view_type") val viewType: String?,
    @SerializedName("images") val images: List<Image>?
)
