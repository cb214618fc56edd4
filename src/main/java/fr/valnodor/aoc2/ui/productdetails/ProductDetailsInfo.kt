package fr.valnodor.aoc2.ui.productdetails

/** The product page's params: the product (or variant) to show and where it was opened from. */
class ProductDetailsInfo(val productId: String?, val origin: String)
