package fr.valnodor.aoc2.data.myOffers.remote

import com.google.gson.annotations.SerializedName

/** An offer as the offer details screen gets it: its id and title. */
data class RNCustomerOfferDetails(@SerializedName("id") var id: String?, @SerializedName("title") var title: String?)
