/*
 * Supplies Koin with an AppCoordinatorImpl built around the app's Aoc2SharedPreferences instance.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppCoordinatorFactory : Function2<Scope, ParametersHolder, AppCoordinatorImpl> {
    override fun invoke(scope: Scope, holderParameter: ParametersHolder): AppCoordinatorImpl {
        // Whether each call yields a new coordinator depends on how the module registers this
        // factory, not on this code.
        return AppCoordinatorImpl(
            scope.get<Aoc2SharedPreferences>()
        )
    }
}
