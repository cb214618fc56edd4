package fr.valnodor.aoc2.data

/**
 * Base of the repositories that fetch through one service call: S is the service call, T the
 * remote model the repository is about.
 */
abstract class BaseSimpleRepository<S, T>(baseServiceCall: S) {

    @JvmField
    protected val serviceCall: S = baseServiceCall
}
