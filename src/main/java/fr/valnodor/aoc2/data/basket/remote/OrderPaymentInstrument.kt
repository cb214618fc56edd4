package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/**
 * A payment instrument of a basket or an order.
 */
class OrderPaymentInstrument(
        @SerializedName("payment_method_id") var paymentMethodId: String?,
        @SerializedName("payment_card") var payment_card: PaymentCard?)
