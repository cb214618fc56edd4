package fr.valnodor.aoc2.data.productsdetails.local

/**
 * Prices of a product set (or of one of its looks): formatted for display with the currency, and/or
 * as values that the set's totals are summed from.
 */
class ProductPriceDetails(
    val formattedActualPrice: String?,
    val formattedSalesPrice: String?,
    val actualPriceValue: Double?,
    val salesPriceValue: Double?
)
