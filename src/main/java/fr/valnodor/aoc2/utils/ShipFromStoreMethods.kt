package fr.valnodor.aoc2.utils

/**
 * The shipping methods delivered by a store from its own stock (ship from store), by their ids.
 */
enum class ShipFromStoreMethods(val id: String) {
    SAME_DAY("SFS_SAME_DAY"),
    NEXT_DAY("SFS_NEXT_DAY")
}
