package fr.valnodor.aoc2.data.suggestionsearch.local

/** A suggested category, its parent's name and how many products it has. */
class LocalCategorySuggestion(val id: String?, val name: String?, val parentName: String?, val count: Int?)
