package fr.valnodor.aoc2.data.profile

/**
 * The screen to open once the user has logged in: its registry name and its params.
 */
class NextScreenData @JvmOverloads constructor(var name: String? = null, var params: String? = null)
