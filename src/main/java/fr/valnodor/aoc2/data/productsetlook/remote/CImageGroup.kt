package fr.valnodor.aoc2.data.productsetlook.remote

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.productslist.remote.Image

/** An image group of a set's product: its view type and images. */
class CImageGroup(
    @SerializedName("view_type") val viewType: String?,
    @SerializedName("images") val images: List<Image?>?
)

/** An image group of the default variant of a set's product. */
class CDefaultVariantImageGroup(
    @SerializedName("view_type") val viewType: String?,
    @SerializedName("images") val images: List<Image?>?
)

/** The stock of the default variant of a set's product. */
class CDefaultVariantInventory(
    @SerializedName("ats") val ats: Double?,
    @SerializedName("orderable") val orderable: Boolean?
)

/** The kind of a set's product. */
class Type(
    @SerializedName("master") val master: Boolean?,
    @SerializedName("set") val set: Boolean?,
    @SerializedName("variant") val variant: Boolean?,
    @SerializedName("item") val item: Boolean?
)

/** From when a set's product is sold, by site. */
class ValidFrom(@SerializedName("default") val default: String?)
