/*
 * Gives Koin a definition for the store view model. It is built from the Android application,
 * StoreCoordinatorImpl and StoresRepository, all resolved from the calling scope when Koin invokes
 * this object.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.stores.StoresRepository
import fr.valnodor.aoc2.ui.store.StoreCoordinatorImpl
import fr.valnodor.aoc2.ui.store.main.StoreActivityViewModelImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StoreActivityViewModelDefinition : Function2<Scope, ParametersHolder, StoreActivityViewModelImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): StoreActivityViewModelImpl {
        return StoreActivityViewModelImpl(
            scope.androidApplication(),
            scope.get<StoreCoordinatorImpl>(),
            scope.get<StoresRepository>()
        )
    }
}
