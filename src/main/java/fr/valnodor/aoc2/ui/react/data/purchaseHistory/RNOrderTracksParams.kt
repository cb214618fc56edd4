package fr.valnodor.aoc2.ui.react.data.purchaseHistory

import com.google.gson.annotations.SerializedName

/** The order whose parcel tracking the JS asks for. */
data class RNOrderTracksParams(@SerializedName("orderNumber") val orderNumber: String?)
