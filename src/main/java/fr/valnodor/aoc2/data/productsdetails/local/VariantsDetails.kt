package fr.valnodor.aoc2.data.productsdetails.local

/**
 * One variant of the product that has no swatch (e.g. a size), with its prices, and its name,
 * image and price per unit as the size list shows them.
 */
class VariantsDetails(
        val variantId: String?,
        val variantPriceDetails: VariantPriceDetails,
        val variantName: String? = null,
        val variantImageUrl: String? = null,
        val formattedReferencePrice: String? = null)
