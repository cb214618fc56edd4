/*
 * A product's images of one view type, grouped as the API sends them.
 */
package fr.valnodor.aoc2.data.productsdetails.remote.maindetails

import com.google.gson.annotations.SerializedName

data class ImageGroup(
    @SerializedName("view_type") val viewType: String?,
    @SerializedName("images") val images: List<Image>?
)
