package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/**
 * The card of a credit card payment instrument.
 */
class PaymentCard(@SerializedName("card_type") var card_type: String?)
