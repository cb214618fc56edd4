package fr.valnodor.aoc2.data.productslist.remote

import com.google.gson.annotations.SerializedName

/**
 * One image of a product: its image server link, or its plain link.
 */
class Image(
        @SerializedName("dis_base_link") val disBaseLink: String?,
        @SerializedName("link") val link: String?)
