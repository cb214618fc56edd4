package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/**
 * The card saved on the basket: whether it has expired, its expiry and its type.
 */
class CreditCardInfo(@SerializedName("expired") var expired: Boolean?) {

    @SerializedName("expirationMonth")
    var expirationMonth: Int? = null

    @SerializedName("expirationYear")
    var expirationYear: Int? = null

    @SerializedName("creditCardType")
    var creditCardType: String? = null
}
