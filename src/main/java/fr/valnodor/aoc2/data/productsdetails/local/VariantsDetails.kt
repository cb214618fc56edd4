package fr.valnodor.aoc2.data.productsdetails.local

/** A size (ml) variant of a product, as its page lists it. */
class VariantsDetails(
    val variantId: String?,
    val variantName: String?,
    val variantImageUrl: String?,
    val variantPriceDetails: VariantPriceDetails,
    val formattedReferencePrice: String?
)
