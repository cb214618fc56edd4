package fr.valnodor.aoc2.data.productsdetails.local

/**
 * One engraving of a basket line.
 */
class SingleEngrave
