package fr.valnodor.aoc2.data.stores.remote

/**
 * The services the stores offer.
 */
class ServicesResponse
