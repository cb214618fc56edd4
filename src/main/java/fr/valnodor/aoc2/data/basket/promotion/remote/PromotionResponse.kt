package fr.valnodor.aoc2.data.basket.promotion.remote

/**
 * A promotion of the commerce API.
 */
class PromotionResponse
