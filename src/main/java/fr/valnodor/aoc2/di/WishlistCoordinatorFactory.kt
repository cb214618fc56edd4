/*
 * Gives Koin a new WishlistCoordinatorImpl per invocation, using neither scope lookups nor
 * parameters.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.ui.wishlist.WishlistCoordinatorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WishlistCoordinatorFactory : (Scope, ParametersHolder) -> WishlistCoordinatorImpl {

    /**
     * Whether callers share an instance is decided solely by the Koin registration.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): WishlistCoordinatorImpl {
        return WishlistCoordinatorImpl()
    }
}
