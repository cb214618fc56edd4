/*
 * Holds a main event name together with a replaceable map of event values.
 */
package fr.valnodor.aoc2.data

class FBAEvents(val mainEventName: String, var fbaEventsMap: Map<String, Any>)
