/*
 * Wraps one customer offer's details under the JSON key "offer".
 */
package fr.valnodor.aoc2.data.myOffers.remote

import com.google.gson.annotations.SerializedName

data class RNCustomerOffer (
  @SerializedName("offer") var offer : RNCustomerOfferDetails
)
