package fr.valnodor.aoc2.data.productslist.remote

import com.google.gson.annotations.SerializedName

/** A flag shown on a product tile: its type, priority (lowest first) and texts and colours. */
data class ProductFlag(
    @SerializedName("type") val type: String?,
    @SerializedName("priority") val priority: Double?,
    @SerializedName("textAoc") val textAoc: String?,
    @SerializedName("backgroundAoc") val backgroundAoc: String?,
    @SerializedName("textColorAoc") val textColorAoc: String?,
    @SerializedName("text1") val text1: String?
)
