package fr.valnodor.aoc2.data.checkout.localparams

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.basket.remote.OrderAddress
import fr.valnodor.aoc2.data.basket.remote.PaymentCard

/**
 * The card that the customer typed in the checkout's card form: whether it is saved on the
 * account, and the card with its payment method and billing address.
 */
class UserInputCreditCardData(
        @SerializedName("isPermanentCard") val isPermanentCard: Boolean,
        @SerializedName("data") val data: Data?) {

    class Data(
            @SerializedName("payment_method_id") private val paymentMethodId: String?,
            @SerializedName("payment_card") private val paymentCard: PaymentCard?,
            @SerializedName("billing_address") private val orderAddress: OrderAddress?) {

        fun getPaymentMethodId(): String? = paymentMethodId

        fun getPaymentCard(): PaymentCard? = paymentCard

        fun getOrderAddress(): OrderAddress? = orderAddress
    }
}
