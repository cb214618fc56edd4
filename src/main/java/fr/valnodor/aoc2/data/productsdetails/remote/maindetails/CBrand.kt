package fr.valnodor.aoc2.data.productsdetails.remote.maindetails

/**
 * A product's brand as the API gives it in c_brand.
 */
data class CBrand(val id: String?, val name: String?)
