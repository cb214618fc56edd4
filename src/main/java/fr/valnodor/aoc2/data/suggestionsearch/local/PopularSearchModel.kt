package fr.valnodor.aoc2.data.suggestionsearch.local

/** A popular search term. */
class PopularSearchModel(val name: String)
