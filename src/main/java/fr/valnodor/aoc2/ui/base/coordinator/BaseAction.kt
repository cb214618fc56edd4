package fr.valnodor.aoc2.ui.base.coordinator

/**
 * An action that a coordinator sends to the current screen; each kind of action is a subclass.
 */
open class BaseAction
