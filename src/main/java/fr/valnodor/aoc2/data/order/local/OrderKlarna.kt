/*
 * Holds a Klarna payment entry of an order, with Gson mapping each property to its JSON key. The
 * secondary constructor builds one from an OrderPaymentInstrument.
 */
package fr.valnodor.aoc2.data.order.local

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.basket.remote.OrderPaymentInstrument

data class OrderKlarna(
        @SerializedName("_type")
        var type: String? = null,
        @SerializedName("amount")
        var amount: Double? = null,
        @SerializedName("authorization_status")
        var klarnaAuthorizationStatus: KlarnaAuthorizationStatus? = null,
        @SerializedName("payment_instrument_id")
        var paymentInstrumentId: String? = null,
        @SerializedName("payment_method_id")
        var paymentMethodId: String? = null
) {
    /**
     * Copies only amount and both ids, so type and klarnaAuthorizationStatus stay null.
     */
    constructor(orderPaymentInstrument: OrderPaymentInstrument) : this() {
        with(orderPaymentInstrument) {
            // The this@OrderKlarna label is required: inside with, an unqualified amount would
            // resolve to the instrument's property instead.
            this@OrderKlarna.amount = this.amount
            this@OrderKlarna.paymentInstrumentId = this.paymentInstrumentId
            this@OrderKlarna.paymentMethodId = this.paymentMethodId
        }
    }
}
