package fr.valnodor.aoc2.data.order.remote

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.basket.remote.BasketItem
import fr.valnodor.aoc2.data.basket.remote.CouponItem
import fr.valnodor.aoc2.data.basket.remote.OrderAddress
import fr.valnodor.aoc2.data.basket.remote.OrderPaymentInstrument
import fr.valnodor.aoc2.data.basket.remote.Shipment

/**
 * An order placed from a basket, as the commerce API returns it.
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
        @SerializedName("payment_instruments") var paymentInstruments: List<OrderPaymentInstrument>?)
