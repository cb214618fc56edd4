package fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails

/**
 * The secondary details of several products, fetched in one request.
 */
class MultipleProductsSecondaryDetails
