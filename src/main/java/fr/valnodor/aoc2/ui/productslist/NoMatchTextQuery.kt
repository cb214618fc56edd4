package fr.valnodor.aoc2.ui.productslist

/** The row of a product list telling that the search term found nothing. */
class NoMatchTextQuery(@JvmField val queryTerm: String)
