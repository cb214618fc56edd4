package fr.valnodor.aoc2.data.productslist.local

/**
 * The flag a product tile shows: its text, colours and priority.
 */
class LocalProductFlag(
        val text: String?,
        val backgroundColor: String?,
        val textColor: String?,
        val priority: Double?)
