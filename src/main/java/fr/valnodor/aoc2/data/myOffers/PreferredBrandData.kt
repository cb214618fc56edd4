package fr.valnodor.aoc2.data.myOffers

import com.google.gson.annotations.SerializedName

/** The preferred brand screen's params: whether it was opened from the basket's offers. */
data class PreferredBrandData(@SerializedName("isBasketoffers") val isBasketOffers: Boolean = false)
