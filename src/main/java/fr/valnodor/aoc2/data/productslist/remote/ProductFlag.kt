package fr.valnodor.aoc2.data.productslist.remote

import com.google.gson.annotations.SerializedName

/**
 * A flag shown on a product tile (promotion, marketing or dynamic), with its texts and colours.
 * The lowest priority wins.
 */
class ProductFlag(
        @SerializedName("type") val type: String?,
        @SerializedName("priority") val priority: Double?,
        @SerializedName("text1") val text1: String?,
        @SerializedName("textAoc") val textAoc: String?,
        @SerializedName("backgroundAoc") val backgroundAoc: String?,
        @SerializedName("textColorAoc") val textColorAoc: String?)
