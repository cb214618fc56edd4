package fr.valnodor.aoc2.data.productsdetails.remote.multipleMainDetails

/**
 * The main details of several products, fetched in one request.
 */
class MultipleProductsMainDetails
