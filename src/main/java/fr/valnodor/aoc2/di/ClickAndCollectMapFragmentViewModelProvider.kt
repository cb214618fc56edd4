/*
 * Builds ClickAndCollectMapFragmentViewModelImpl for Koin from the StoresRepository registered in
 * the calling scope. Resolution fails with a Koin exception if that repository has no definition.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.stores.StoresRepository
import fr.valnodor.aoc2.ui.clickandcollect.main.map.ClickAndCollectMapFragmentViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClickAndCollectMapFragmentViewModelProvider :
    (Scope, ParametersHolder) -> ClickAndCollectMapFragmentViewModelImpl {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder) =
        ClickAndCollectMapFragmentViewModelImpl(
            scope.get<StoresRepository>()
        )

}
