package fr.valnodor.aoc2.data.order.local

import com.google.gson.annotations.SerializedName

/**
 * What Klarna's authorization of an order needs besides the instrument: the customer's e-mail and
 * the client token of the Klarna session, with the id of the request that created it.
 */
class KlarnaRedirectionParams(
        @SerializedName("c_klarnaEmail") var userEmail: String?,
        @SerializedName("c_klarnaClientToken") var clientToken: String?,
        @SerializedName("c_klarnaClientTokenRequestId") var clientTokenRequestId: String?)
