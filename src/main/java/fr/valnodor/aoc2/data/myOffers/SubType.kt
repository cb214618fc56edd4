package fr.valnodor.aoc2.data.myOffers

/** The part of the personal information screen that a link opens. */
data class SubType(val subType: String?)
