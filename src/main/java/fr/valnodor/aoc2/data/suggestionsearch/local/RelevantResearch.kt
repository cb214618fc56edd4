package fr.valnodor.aoc2.data.suggestionsearch.local

/** A search phrase related to the term. */
class RelevantResearch(val value: String?)
