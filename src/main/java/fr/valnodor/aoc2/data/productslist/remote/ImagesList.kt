package fr.valnodor.aoc2.data.productslist.remote

import com.google.gson.annotations.SerializedName

/**
 * The images of a product for one view type (e.g. "large").
 */
class ImagesList(
        @SerializedName("view_type") val viewType: String?,
        @SerializedName("images") val images: List<Image>?)
