/*
 * Creates the address map fragment view model, taking its only dependency, the StoresRepository,
 * from the Koin scope that invokes it.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.stores.StoresRepository
import fr.valnodor.aoc2.ui.addressmap.map.AddressMapFragmentViewModelImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AddressMapFragmentViewModelFactory :
    Function2<Scope, ParametersHolder, AddressMapFragmentViewModelImpl> {

    override fun invoke(
        scope: Scope,
        holderParameter: ParametersHolder
    ): AddressMapFragmentViewModelImpl {
        // This throws at resolution time if no StoresRepository definition is reachable.
        return AddressMapFragmentViewModelImpl(scope.get<StoresRepository>())
    }
}
