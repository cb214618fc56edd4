package fr.valnodor.aoc2.data.order.local

import com.google.gson.annotations.SerializedName

/**
 * Klarna's answer to the authorization of an order's Klarna instrument.
 */
class KlarnaAuthorizationStatus(
        @SerializedName("status") var status: String? = null)
