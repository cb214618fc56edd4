/*
 * Flattens one remote suggested product into the values a suggestion row uses. The brand name is
 * lifted out of the brand object, and the image URL is worked out by ProductSuggestionUtils from
 * the product.
 */
package fr.valnodor.aoc2.data.suggestionsearch.local

import fr.valnodor.aoc2.data.suggestionsearch.remote.Product
import fr.valnodor.aoc2.utils.ProductSuggestionUtils

/** A suggested product: what its suggestion row shows and what opens it. */
class LocalProductSuggestion(product: Product) {
    val id: String? = product.productId
    val name: String? = product.productName
    val brandName: String? = product.cBrand?.name
    val imageUrl: String? = ProductSuggestionUtils.getImageRealUrl(product)
    val currency: String? = product.currency
    val price: Double? = product.cPrice
    val salePrice: Double? = product.cSalesPrice
    val minPrice: Double? = product.cMinPrice
    /**
     * A null flag counts as not a product set.
     */
    val isProductSet: Boolean = product.cIsProductSet == true
}
