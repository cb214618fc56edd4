package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName
import com.torrarel.paymentsdk.models.SDKResponse

/**
 * The card of a credit card payment instrument. A card paid through the Torrarel SDK carries the
 * SDK's token instead of its number.
 */
class PaymentCard(@SerializedName("card_type") var card_type: String? = null) {

    @SerializedName("number")
    var number: String? = null

    @SerializedName("security_code")
    var securityCode: String? = null

    @SerializedName("expiration_month")
    var expiration_month: Int? = null

    @SerializedName("expiration_year")
    var expiration_year: Int? = null

    @SerializedName("c_torrarelToken")
    var torrarelToken: String? = null

    /**
     * The card that the Torrarel SDK tokenized: its scheme and token.
     */
    constructor(response: SDKResponse) : this(response.cardScheme) {
        torrarelToken = response.tokenizedCodeStand
    }
}
