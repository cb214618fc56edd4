package fr.valnodor.aoc2.data.stores.local

/**
 * What the booking page of the partner (Booxie) receives, encoded in its "user" parameter.
 */
class BooxieClientData(val clientData: ClientData)
