/*
 * Builds the credit card payment entry of an order for JSON through Gson, including the card, a
 * PaRes and a DSP2 enrollment reason code. Both secondary constructors start from the empty
 * primary constructor and wrap card details in a CheckoutOrderPaymentCard. The first reuses a
 * stored customer instrument. The second takes its data from a TemporaryCreditCardData.
 */
package fr.valnodor.aoc2.data.order.local

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.basket.remote.PaRes
import fr.valnodor.aoc2.data.checkout.paymentmethods.TemporaryCreditCardData

class OrderPaymentCreditCard(
        @SerializedName("amount")
        var amount: Double? = null,
        @SerializedName("customer_payment_instrument_id")
        var customerPaymentInstrumentId: String? = null,
        @SerializedName("payment_card")
        var paymentCard: CheckoutOrderPaymentCard? = null,
        @SerializedName("payment_method_id")
        var paymentMethodId: String? = null,
        @SerializedName("c_paRes")
        var paRes: PaRes? = null,
        @SerializedName("c_Dsp2EnrollValidation")
        var dsp2EnrollValidationReasonCode: Int? = null
) {
    /**
     * Sets every property. The card holds only type and security code, which fits an instrument
     * referenced by customerPaymentInstrumentId.
     */
    constructor(amount: Double?, paymentMethodId: String?, cardType: String?, securityCode: String?, customerPaymentInstrumentId: String?, paRes: PaRes?, dsp2EnrollValidationReasonCode: Int?) : this() {
        this.amount = amount
        this.customerPaymentInstrumentId = customerPaymentInstrumentId
        this.paymentCard = CheckoutOrderPaymentCard(cardType, securityCode)
        this.paymentMethodId = paymentMethodId
        this.paRes = paRes
        this.dsp2EnrollValidationReasonCode = dsp2EnrollValidationReasonCode
    }

    /**
     * Takes paymentMethodId from the temporary card and leaves customerPaymentInstrumentId null.
     * The securityCode here is non-null, unlike in the other constructor.
     */
    constructor(amount: Double?, orderTemporaryCard: TemporaryCreditCardData, securityCode: String, paRes: PaRes?, dsp2EnrollValidationReasonCode: Int?) : this() {
        this.amount = amount
        this.paymentCard = CheckoutOrderPaymentCard(orderTemporaryCard, securityCode)
        this.paymentMethodId = orderTemporaryCard.paymentMethodId
        this.paRes = paRes
        this.dsp2EnrollValidationReasonCode = dsp2EnrollValidationReasonCode
    }
}
