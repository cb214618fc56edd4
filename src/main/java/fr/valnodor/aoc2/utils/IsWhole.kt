package fr.valnodor.aoc2.utils

/** True for a number with no fractional part (5.0, not 2.5). */
fun Double.isWhole(): Boolean = this % 1.0 == 0.0
