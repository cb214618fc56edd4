/*
 * Holds one price adjustment decoded from JSON: its discount, price and coupon code.
 */
package me.valnodor.sephorame.checkout.confirmation.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Every key is optional, and a missing key decodes as null.
 */
@Serializable
data class PriceAdjustmentDto(
    val appliedDiscount: AppliedDiscountDto? = null,
    val price: Double? = null,
    val couponCode: String? = null
)
