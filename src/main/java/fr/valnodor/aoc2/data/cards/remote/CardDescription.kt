package fr.valnodor.aoc2.data.cards.remote

import com.google.gson.annotations.SerializedName

/** One node of a card's contents (title, asset, background, call to action, SKU...). */
data class CardDescription(
    @SerializedName("id") val id: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("color") val color: String?,
    @SerializedName("source") val source: String?,
    @SerializedName("backgroundColor") val backgroundColor: String?,
    @SerializedName("url") val url: String?
)
