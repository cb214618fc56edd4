package fr.valnodor.aoc2.data.checkout.dsp1payment

import com.google.gson.annotations.SerializedName

/**
 * The 3-D Secure 1 bank page to open, read from the basket's PaRes: the bank's URL and the
 * request posted to it.
 */
class Dsp1PaymentWebViewData(
        @SerializedName("acsURL") var url: String,
        @SerializedName("pAReq") var paReq: String)
