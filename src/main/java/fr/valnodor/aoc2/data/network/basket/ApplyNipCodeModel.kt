package fr.valnodor.aoc2.data.network.basket

/**
 * The body that sets a Polish tax number (NIP) on the basket, as the payment screen sends it.
 */
class ApplyNipCodeModel
