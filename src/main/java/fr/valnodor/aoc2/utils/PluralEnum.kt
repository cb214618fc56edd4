package fr.valnodor.aoc2.utils

/**
 * The plural form a StringData asks for.
 */
enum class PluralEnum
