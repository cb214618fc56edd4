package fr.valnodor.aoc2.data.basket.local

import fr.valnodor.aoc2.data.basket.remote.BonusDiscountLineItem

/**
 * A bonus offer attached to a basket line: the products to choose from and how many.
 */
class LocalBonusDiscountLineItem(
        val id: String?,
        val bonusProducts: List<BonusDiscountLineItem.BonusProduct>,
        val couponCode: String?,
        val maxBonusItems: Int?,
        val promotionId: String?)
