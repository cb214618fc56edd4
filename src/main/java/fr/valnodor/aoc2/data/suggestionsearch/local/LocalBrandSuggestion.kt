package fr.valnodor.aoc2.data.suggestionsearch.local

/** A suggested brand and how many products it has. */
class LocalBrandSuggestion(val id: String?, val name: String?, val count: Int?)
