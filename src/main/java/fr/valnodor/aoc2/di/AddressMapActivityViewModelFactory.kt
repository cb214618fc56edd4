/*
 * Creates the address map activity view model for Koin; as a Function2 of Scope and
 * ParametersHolder, it fits the shape of a Koin definition lambda.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.stores.StoresRepository
import fr.valnodor.aoc2.ui.addressmap.AddressMapActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AddressMapActivityViewModelFactory :
    Function2<Scope, ParametersHolder, AddressMapActivityViewModelImpl> {
    override fun invoke(
        scope: Scope,
        holderParameter: ParametersHolder
    ): AddressMapActivityViewModelImpl {
        // Each dependency comes from the calling scope, so resolution fails if AppCoordinatorImpl
        // or StoresRepository has no definition.
        return AddressMapActivityViewModelImpl(
            scope.androidApplication(),
            scope.get<AppCoordinatorImpl>(),
            scope.get<StoresRepository>()
        )
    }
}
