package fr.valnodor.aoc2.data.stores.local

/**
 * The customer as the booking partner (Booxie) fills its form with.
 */
class ClientData(val email: String?, val firstName: String?, val lastName: String?, val phone: String?)
