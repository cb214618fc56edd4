package fr.valnodor.aoc2.data.basket.remote

/**
 * The 3-D Secure authentication result recorded for the basket's card payment.
 */
class PaRes
