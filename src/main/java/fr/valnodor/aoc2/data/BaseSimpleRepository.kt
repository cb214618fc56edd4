package fr.valnodor.aoc2.data

/**
 * A repository over one service call, which its subclasses use directly. T is the type of the
 * repository's results.
 */
abstract class BaseSimpleRepository<S, T>(@JvmField protected val serviceCall: S)
