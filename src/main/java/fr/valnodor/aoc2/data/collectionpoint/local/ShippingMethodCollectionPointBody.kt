package fr.valnodor.aoc2.data.collectionpoint.local

/**
 * The shipping address of a collection point, sent as the basket's shipping address. Its fields
 * come with the collection point jobs; nothing in the build fills it yet.
 */
class ShippingMethodCollectionPointBody
