package fr.valnodor.aoc2.utils

/** The plural form that a text takes (StringData.pluralKey); no form is set by the app yet. */
enum class PluralEnum
