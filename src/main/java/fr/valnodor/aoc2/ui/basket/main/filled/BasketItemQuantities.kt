package fr.valnodor.aoc2.ui.basket.main.filled

/** The quantities a basket line can be set to, and its current quantity. */
data class BasketItemQuantities(val quantities: List<Int>, val itemQuantity: Int?)
