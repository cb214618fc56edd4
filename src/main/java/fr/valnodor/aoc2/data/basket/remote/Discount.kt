package fr.valnodor.aoc2.data.basket.remote

/**
 * The discount a price adjustment applies.
 */
class Discount
