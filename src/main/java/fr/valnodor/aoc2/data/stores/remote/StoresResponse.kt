package fr.valnodor.aoc2.data.stores.remote

/**
 * A page of stores.
 */
class StoresResponse
