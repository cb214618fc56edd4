package fr.valnodor.aoc2.data.productsdetails.local

/**
 * A stock status as the availability data gives it.
 */
enum class StockStatus(val status: String) {
    IN_STOCK("IN_STOCK"),
    OUT_OF_STOCK("OUT_OF_STOCK")
}
