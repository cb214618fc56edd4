package fr.valnodor.aoc2.data.productslist.filter.local

/** A value of a product list filter and how many products it keeps. */
class LocalRefinementValue(val value: String?, val label: String, val hitCount: Int)
