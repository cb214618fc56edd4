package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/**
 * A payment instrument of a basket or an order: its id on the basket (or order), its method, its
 * amount, its card and, for a saved card, the id of the customer's instrument it came from. A
 * payment that the customer approves on its own page (PayPal, Sofort, FIT) gives that page.
 */
class OrderPaymentInstrument(
        @SerializedName("payment_method_id") var paymentMethodId: String?,
        @SerializedName("payment_card") var payment_card: PaymentCard?,
        @SerializedName("payment_instrument_id") var paymentInstrumentId: String? = null,
        @SerializedName("amount") var amount: Double? = null,
        @SerializedName("customer_payment_instrument_id") var customerPaymentInstrumentId: String? = null,
        @SerializedName("c_redirectUrl") var redirectUrl: String? = null) {

    /**
     * The card type of a card instrument (null for other methods), as the applicable payment
     * methods name their cards.
     */
    val type: String?
        get() = payment_card?.card_type
}
