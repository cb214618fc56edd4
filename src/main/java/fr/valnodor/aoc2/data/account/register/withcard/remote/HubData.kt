package fr.valnodor.aoc2.data.account.register.withcard.remote

import com.google.gson.annotations.SerializedName

/** The holder of a loyalty card, as the hub knows them. */
class HubData(
        @SerializedName("cardNumber") val cardNumber: String?,
        @SerializedName("firstName") val firstName: String?,
        @SerializedName("lastName") val lastName: String?,
        @SerializedName("email") val email: String?,
        @SerializedName("phone") val phone: String?,
        @SerializedName("zipCode") val zipCode: String?)
