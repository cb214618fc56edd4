package fr.valnodor.aoc2.data.stores.remote

/**
 * A store as click and collect shows it.
 */
class Store
