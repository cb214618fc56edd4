/*
 * Gives Koin a new RNCheckoutCoordinatorImpl per invocation, with no scope lookups or parameters
 * involved.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RNCheckoutCoordinatorFactory : (Scope, ParametersHolder) -> RNCheckoutCoordinatorImpl {

    /**
     * Sharing of the instance depends only on how Koin registers this factory.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RNCheckoutCoordinatorImpl {
        return RNCheckoutCoordinatorImpl()
    }
}
