package fr.valnodor.aoc2.data.productsdetails.local

enum class StockStatus(val status: String) {
    OUT_OF_STOCK("OUT_OF_STOCK")
}
