/*
 * Builds StoreListFragmentViewModelImpl for Koin by handing it the StoresRepository resolved from
 * the calling scope, bound by name to its storesRepository parameter.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.stores.StoresRepository
import fr.valnodor.aoc2.ui.store.main.storelist.StoreListFragmentViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StoreListFragmentViewModelProvider : (Scope, ParametersHolder) -> StoreListFragmentViewModelImpl {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder) = StoreListFragmentViewModelImpl(
        storesRepository = scope.get<StoresRepository>()
    )

}
