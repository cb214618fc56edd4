package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/** A product's inventory: whether it can be ordered, and how many are in stock. */
data class Inventory(
    @SerializedName("orderable") val orderable: Boolean?,
    @SerializedName("stock_level") val stockLevel: Double?
)
