package fr.valnodor.aoc2.data.order.remote

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.basket.remote.BasketItem
import fr.valnodor.aoc2.data.basket.remote.CouponItem
import fr.valnodor.aoc2.data.basket.remote.OrderAddress
import fr.valnodor.aoc2.data.basket.remote.OrderPaymentInstrument
import fr.valnodor.aoc2.data.basket.remote.Shipment

/**
 * An order placed from a basket, as the commerce API returns it: with its status and payment
 * status, the token that proves the app placed it, the 3-D Secure 2 check of its card and the
 * Klarna session of a Klarna payment.
 */
class Order(
        @SerializedName("order_no") var orderNo: String?,
        @SerializedName("currency") var currency: String?,
        @SerializedName("order_total") var orderTotal: Double?,
        @SerializedName("shipping_total") var shippingTotal: Double?,
        @SerializedName("product_items") var productItems: List<BasketItem>?,
        @SerializedName("coupon_items") var coupon_items: List<CouponItem>?,
        @SerializedName("shipments") var shipments: List<Shipment>?,
        @SerializedName("billing_address") var billingAddress: OrderAddress?,
        @SerializedName("payment_instruments") var paymentInstruments: List<OrderPaymentInstrument>?) {

    @SerializedName("status")
    var status: String? = null

    @SerializedName("payment_status")
    var paymentStatus: String? = null

    @SerializedName("order_token")
    var orderToken: String? = null

    @SerializedName("c_dsp2EnrollValidation")
    var dsp2EnrollValidation: Dsp2EnrollValidation? = null

    @SerializedName("c_klarnaClientToken")
    var klarnaClientToken: String? = null

    @SerializedName("c_klarnaRequestId")
    var klarnaRequestId: String? = null
}
