package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/**
 * The 3-D Secure enrolment result recorded for the basket's card payment: the reason code (100
 * without authentication, 475 with it), the specification version (1.x for the bank page of 3-D
 * Secure 1, 2.x for the Cardinal SDK's challenge), the transaction id and request to
 * authenticate with, and the bank page of a 3-D Secure 1 authentication.
 */
class PaRes(
        @SerializedName("reasonCode") var reasonCode: Int? = null,
        @SerializedName("specificationVersion") var specificationVersion: String? = null,
        @SerializedName("authenticationTransactionID") var authenticationTransactionID: String? = null,
        @SerializedName("pAReq") var pAReq: String? = null,
        @SerializedName("acsURL") var acsUrl: String? = null)
