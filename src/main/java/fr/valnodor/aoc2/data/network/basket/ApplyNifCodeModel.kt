package fr.valnodor.aoc2.data.network.basket

/**
 * The body that sets a Portuguese tax number (NIF) on the basket, as the payment screen sends it.
 */
class ApplyNifCodeModel
