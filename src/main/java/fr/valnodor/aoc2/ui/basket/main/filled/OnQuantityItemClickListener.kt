package fr.valnodor.aoc2.ui.basket.main.filled

/** Told of the quantity picked in the basket's quantity selector. */
interface OnQuantityItemClickListener {
    fun onQuantityItemClickListener(newQuantity: Int)
}
