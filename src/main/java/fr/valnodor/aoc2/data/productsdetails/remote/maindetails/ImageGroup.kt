package fr.valnodor.aoc2.data.productsdetails.remote.maindetails

import com.google.gson.annotations.SerializedName

/**
 * The images of a product for one view type (e.g. "large").
 */
class ImageGroup(
        @SerializedName("view_type") val viewType: String?,
        @SerializedName("images") val images: List<Image>?)
