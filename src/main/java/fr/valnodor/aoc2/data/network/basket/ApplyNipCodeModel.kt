package fr.valnodor.aoc2.data.network.basket

import com.google.gson.annotations.SerializedName

/**
 * The body that sets a Polish tax number (NIP) on the basket, as the payment screen sends it: a
 * custom attribute of the basket.
 */
class ApplyNipCodeModel(@SerializedName("c_clientNIP") val clientNip: String? = null)
