package fr.valnodor.aoc2.data.productsdetails.remote.maindetails

/**
 * A product's main details as the product API returns them.
 */
class RemoteProductDetailsMainDetails
