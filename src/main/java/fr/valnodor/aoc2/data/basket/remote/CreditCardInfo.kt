package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/**
 * Whether the card saved on the basket has expired.
 */
class CreditCardInfo(@SerializedName("expired") var expired: Boolean?)
