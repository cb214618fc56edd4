package fr.valnodor.aoc2.data.basket.local

import fr.valnodor.aoc2.data.basket.remote.Discount

/**
 * A promotion applied to a basket line, as the basket screens show it.
 */
class LocalPriceAdjustment(
        val couponCode: String?,
        val appliedDiscount: Discount,
        val priceAdjustmentItemText: String?,
        val legalText: String?,
        val showLegalTermsCart: Boolean?,
        val isStrikePromotion: Boolean?,
        val promotionId: String?)
