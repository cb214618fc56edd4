/*
 * Seven request bodies share one shape: amount, payment_instrument_id and payment_method_id,
 * written by Gson under those JSON names. Every primary constructor parameter defaults to null, so
 * each class can also be built with no arguments and filled field by field. The secondary
 * constructor takes an OrderPaymentInstrument and copies the same three values into the matching
 * fields, unchanged.
 */
package fr.valnodor.aoc2.data.order.local

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.basket.remote.OrderPaymentInstrument

// The bodies that authorize a placed order's payment instruments, one for each payment method.
// Each is built from the order's instrument of its method: the instrument's id (the path of the
// request), its method and the amount it pays.

class OrderPaypal(
        @SerializedName("amount") var amount: Double? = null,
        @SerializedName("payment_instrument_id") var paymentInstrumentId: String? = null,
        @SerializedName("payment_method_id") var paymentMethodId: String? = null) {
    /**
     * The instrument's fields are read once here, so reassigning them later does not reach this
     * body. For example, an instrument with amount 49.9 gives a body whose amount is 49.9 and
     * whose two ids are the instrument's ids.
     */
    constructor(orderPaymentInstrument: OrderPaymentInstrument) :
            this(orderPaymentInstrument.amount, orderPaymentInstrument.paymentInstrumentId, orderPaymentInstrument.paymentMethodId)
}

/**
 * Same fields and same copy as OrderPaypal; only the class name differs.
 */
class OrderSofort(
        @SerializedName("amount") var amount: Double? = null,
        @SerializedName("payment_instrument_id") var paymentInstrumentId: String? = null,
        @SerializedName("payment_method_id") var paymentMethodId: String? = null) {
    constructor(orderPaymentInstrument: OrderPaymentInstrument) :
            this(orderPaymentInstrument.amount, orderPaymentInstrument.paymentInstrumentId, orderPaymentInstrument.paymentMethodId)
}

class OrderFit(
        @SerializedName("amount") var amount: Double? = null,
        @SerializedName("payment_instrument_id") var paymentInstrumentId: String? = null,
        @SerializedName("payment_method_id") var paymentMethodId: String? = null) {
    constructor(orderPaymentInstrument: OrderPaymentInstrument) :
            this(orderPaymentInstrument.amount, orderPaymentInstrument.paymentInstrumentId, orderPaymentInstrument.paymentMethodId)
}

/**
 * A null in the instrument stays null here; nothing fills in a missing amount or id.
 */
class OrderMultibanco(
        @SerializedName("amount") var amount: Double? = null,
        @SerializedName("payment_instrument_id") var paymentInstrumentId: String? = null,
        @SerializedName("payment_method_id") var paymentMethodId: String? = null) {
    constructor(orderPaymentInstrument: OrderPaymentInstrument) :
            this(orderPaymentInstrument.amount, orderPaymentInstrument.paymentInstrumentId, orderPaymentInstrument.paymentMethodId)
}

class OrderCreditMemo(
        @SerializedName("amount") var amount: Double? = null,
        @SerializedName("payment_instrument_id") var paymentInstrumentId: String? = null,
        @SerializedName("payment_method_id") var paymentMethodId: String? = null) {
    constructor(orderPaymentInstrument: OrderPaymentInstrument) :
            this(orderPaymentInstrument.amount, orderPaymentInstrument.paymentInstrumentId, orderPaymentInstrument.paymentMethodId)
}

class OrderCashOnDelivery(
        @SerializedName("amount") var amount: Double? = null,
        @SerializedName("payment_instrument_id") var paymentInstrumentId: String? = null,
        @SerializedName("payment_method_id") var paymentMethodId: String? = null) {
    constructor(orderPaymentInstrument: OrderPaymentInstrument) :
            this(orderPaymentInstrument.amount, orderPaymentInstrument.paymentInstrumentId, orderPaymentInstrument.paymentMethodId)
}

/**
 * Same as the classes above: a gift card instrument's amount is copied as given, with no check
 * against the order total.
 */
class OrderGiftCard(
        @SerializedName("amount") var amount: Double? = null,
        @SerializedName("payment_instrument_id") var paymentInstrumentId: String? = null,
        @SerializedName("payment_method_id") var paymentMethodId: String? = null) {
    constructor(orderPaymentInstrument: OrderPaymentInstrument) :
            this(orderPaymentInstrument.amount, orderPaymentInstrument.paymentInstrumentId, orderPaymentInstrument.paymentMethodId)
}
