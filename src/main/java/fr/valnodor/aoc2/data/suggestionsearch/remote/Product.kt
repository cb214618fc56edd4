/*
 * Gson fills these classes from a suggestion's product JSON by their SerializedName keys. Every
 * field is nullable, and keys missing from the JSON stay null. Images come grouped by view type.
 */
package fr.valnodor.aoc2.data.suggestionsearch.remote

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CBrand

/** A product suggested for a search term. */
class Product(
    @SerializedName("product_id") val productId: String?,
    @SerializedName("product_name") val productName: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("c_brand") val cBrand: CBrand?,
    @SerializedName("c_image_groups") val cImageGroups: List<ImageGroup?>?,
    @SerializedName("c_price") val cPrice: Double?,
    @SerializedName("c_salesPrice") val cSalesPrice: Double?,
    @SerializedName("c_minPrice") val cMinPrice: Double?,
    @SerializedName("c_isProductSet") val cIsProductSet: Boolean?
)

/**
 * The group list on Product may itself hold null groups, so each group must be null-checked before
 * its images are read.
 */
class ImageGroup(
    @SerializedName("view_type") val viewType: String?,
    @SerializedName("images") val images: List<Image>?
)

/**
 * Each image carries two links, dis_base_link and link.
 */
class Image(
    @SerializedName("dis_base_link") val disBaseLink: String?,
    @SerializedName("link") val link: String?
)
