package fr.valnodor.aoc2.ui.basket.promocode

/**
 * Promo code displayable.
 */

data class DisplayablePromoCode(
    val promoCodeName: String?,
    val PromoCodeStatus: PromoCodeStatus,
    val promoCodeId: String?
)
