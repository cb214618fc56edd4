package fr.valnodor.aoc2.data.basket.local

/**
 * A gift-with-purchase promotion of the basket, with its legal text and the products it concerns.
 */
class LocalPromotionBasket(
        val id: String,
        val isStrikePromotion: Boolean,
        val legalText: String?,
        val products: List<String>?)
