package fr.valnodor.aoc2.data.productsdetails.local

/**
 * The product page's variant section: either the current variant's name, the number of variants
 * and its price per unit, or the current variant's id with the list of the sizes to choose from.
 */
class ProductVariantSectionData private constructor(
    val variantName: String?,
    val variantsCount: Int,
    val variantPricePerUnit: String?,
    val variantId: String?,
    val variantsDetails: List<VariantsDetails>?
) {
    constructor(variantName: String?, variantsCount: Int, variantPricePerUnit: String?) :
            this(variantName, variantsCount, variantPricePerUnit, null, null)

    constructor(variantId: String?, variantsDetails: List<VariantsDetails>?) :
            this(null, 0, null, variantId, variantsDetails)
}
