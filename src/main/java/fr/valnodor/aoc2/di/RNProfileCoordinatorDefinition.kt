/*
 * Koin definition that builds RNProfileCoordinatorImpl with no dependencies. The scope and
 * parameters are ignored.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.ui.profile.RNProfileCoordinatorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RNProfileCoordinatorDefinition : Function2<Scope, ParametersHolder, RNProfileCoordinatorImpl> {
    override fun invoke(scope: Scope, it: ParametersHolder): RNProfileCoordinatorImpl {
        return RNProfileCoordinatorImpl()
    }
}
