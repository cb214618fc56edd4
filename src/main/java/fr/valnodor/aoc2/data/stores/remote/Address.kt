package fr.valnodor.aoc2.data.stores.remote

/**
 * A postal address found by geocoding.
 */
class Address(val postalCode: String?, val city: String?, val street: String?, val country: String?)
