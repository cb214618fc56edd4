/*
 * Gson maps a remote JSON response into this holder of cards, with its id and type.
 */
package fr.valnodor.aoc2.data.cards.remote

import com.google.gson.annotations.SerializedName

data class RemoteHomeCards(
    @SerializedName("children")
    var children: List<Card>? = null,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("type")
    var type: String? = null
)
