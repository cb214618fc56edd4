/*
 * Builds a new BasketCoordinatorImpl on each call without taking anything from the Koin scope, in
 * the shape of a Koin definition function.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.ui.basket.BasketCoordinatorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BasketCoordinatorFactory : (Scope, ParametersHolder) -> BasketCoordinatorImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BasketCoordinatorImpl =
            BasketCoordinatorImpl()
}
