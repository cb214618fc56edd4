/*
 * Koin definition that builds InspirationCoordinatorImpl without any dependencies. Both scope and
 * parameters go unused.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.ui.inspiration.InspirationCoordinatorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InspirationCoordinatorDefinition : Function2<Scope, ParametersHolder, InspirationCoordinatorImpl> {
    override fun invoke(scope: Scope, it: ParametersHolder): InspirationCoordinatorImpl {
        return InspirationCoordinatorImpl()
    }
}
