package fr.valnodor.aoc2.data.stores.remote

/**
 * A geocoded position.
 */
class Location
