package fr.valnodor.aoc2.data.productsdetails.local

/**
 * One variant of the product that has no swatch (e.g. a size), with its prices.
 */
class VariantsDetails(
        val variantId: String?,
        val variantPriceDetails: VariantPriceDetails)
