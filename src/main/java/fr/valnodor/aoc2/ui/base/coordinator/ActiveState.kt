package fr.valnodor.aoc2.ui.base.coordinator

/**
 * An activity in the back stack: the path it was pushed under and its unique id.
 */
data class ActiveState(val state: String?, val uid: Int)
