package fr.valnodor.aoc2.ui.basket.promocode

import fr.valnodor.aoc2.data.basket.remote.CouponItem

/** What the basket hands the promo codes screen: its basket and the coupons already on it. */
data class PromoCodeActivityData(val basketId: String?, val couponItems: List<CouponItem>?)
