package fr.valnodor.aoc2.data.productslist.remote

import com.google.gson.annotations.SerializedName

/** A way to sort a product search, and whether it is the one in use. */
class SortingOption(
    @SerializedName("id") val sortOption: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("selected") var isSelected: Boolean
)
