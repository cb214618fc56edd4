package fr.valnodor.aoc2.data.basket.db

/**
 * The basket's items kept on the device, emptied once the basket became an order.
 */
interface BasketDao {
    fun deleteAll()
}
