package fr.valnodor.aoc2.data.order.local

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.checkout.paymentmethods.TemporaryCreditCardData

/**
 * The card of a credit card authorization: its type and the security code that the customer typed
 * at the last step; a card added during this checkout also sends its number and expiry, which
 * only the device kept.
 */
class CheckoutOrderPaymentCard(
        @SerializedName("card_type") var cardType: String? = null,
        @SerializedName("security_code") var securityCode: String? = null) {

    @SerializedName("number")
    var number: String? = null

    @SerializedName("expiration_month")
    var expirationMonth: Int? = null

    @SerializedName("expiration_year")
    var expirationYear: Int? = null

    constructor(temporaryCreditCard: TemporaryCreditCardData, securityCode: String?) :
            this(temporaryCreditCard.paymentCard?.card_type ?: temporaryCreditCard.type, securityCode) {
        number = temporaryCreditCard.paymentCard?.number
        expirationMonth = temporaryCreditCard.paymentCard?.expiration_month
        expirationYear = temporaryCreditCard.paymentCard?.expiration_year
    }
}
