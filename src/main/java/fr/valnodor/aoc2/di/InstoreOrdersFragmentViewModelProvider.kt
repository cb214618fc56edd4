/*
 * Builds InstoreOrdersFragmentViewModelImpl for Koin by resolving its settings configuration, site
 * configuration and purchase history repositories from the calling scope.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.purchaseHistory.PurchaseHistoryRepository
import fr.valnodor.aoc2.ui.purchaseHistory.instoreorder.InstoreOrdersFragmentViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InstoreOrdersFragmentViewModelProvider :
    (Scope, ParametersHolder) -> InstoreOrdersFragmentViewModelImpl {

    /**
     * Named arguments bind each repository to its constructor parameter whatever its position.
     * Resolution still runs top to bottom and stops at the first type Koin cannot find.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): InstoreOrdersFragmentViewModelImpl =
        InstoreOrdersFragmentViewModelImpl(
            settingsConfigurationRepository = scope.get<SettingsConfigurationRepository>(),
            siteConfigurationRepository = scope.get<SiteConfigurationRepository>(),
            purchaseHistoryRepository = scope.get<PurchaseHistoryRepository>()
        )

}
