/*
 * Builds StoreServicesFragmentViewModelImpl for Koin from the scope's stores repository, settings
 * configuration repository and shared-preferences wrapper.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.stores.StoresRepository
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.store.main.storeservices.StoreServicesFragmentViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StoreServicesFragmentViewModelProvider : (Scope, ParametersHolder) -> StoreServicesFragmentViewModelImpl {

    /**
     * The arguments are positional and resolved in that order, so a missing StoresRepository
     * definition fails before the other two are looked up.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) = StoreServicesFragmentViewModelImpl(
        scope.get<StoresRepository>(),
        scope.get<SettingsConfigurationRepository>(),
        scope.get<Aoc2SharedPreferences>()
    )

}
