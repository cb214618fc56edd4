/*
 * Models a whole order decoded from JSON with kotlinx.serialization, with nested types for billing
 * address, customer, payments, products and shipments.
 */
package me.valnodor.sephorame.checkout.confirmation.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields without a default value must be present in the input or decoding fails. The c_-prefixed
 * keys, shippingItems and orderPriceAdjustments are optional and become null when missing.
 */
@Serializable
data class OrderDto(
    val billingAddress: BillingAddressDto,
    val currency: String,
    val customerInfo: CustomerInfoDto,
    val orderNo: String,
    val orderTotal: Double,
    val paymentInstruments: List<PaymentInstrumentDto>,
    val paymentStatus: String,
    val productItems: List<ProductItemDto>,
    val productSubTotal: Double,
    val productTotal: Double,
    val shipments: List<ShipmentDto>,
    val shippingTotal: Double,
    val status: String,
    val confirmationStatus: String,
    @SerialName("c_loyaltyPointGained") val loyaltyPointGained: Double? = null,
    @SerialName("c_giftWrapOptions") val giftWrapOptions: GiftWrapOptionsDto? = null,
    val lastModified: String,
    val shippingItems: List<ShippingItemDto>? = null,
    val orderPriceAdjustments: List<OrderPriceAdjustmentDto>? = null,
    @SerialName("c_numberOfSamples") val numberOfSamples: Int? = null
)
