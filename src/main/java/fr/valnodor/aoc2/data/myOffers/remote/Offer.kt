package fr.valnodor.aoc2.data.myOffers.remote

import com.google.gson.annotations.SerializedName

/** One of a customer's offers, as the offers list keeps it: its id. */
data class Offer(@SerializedName("id") val id: String?)
