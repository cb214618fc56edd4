/*
 * Builds RNOnlineOrdersFragmentViewModelImpl for Koin. It wires in two configuration repositories,
 * the purchase history and order tracking repositories, and the shared-preferences wrapper, all
 * resolved from the calling scope.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.purchaseHistory.OrderTrackingRepository
import fr.valnodor.aoc2.data.purchaseHistory.PurchaseHistoryRepository
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.purchaseHistory.onlineorder.RNOnlineOrdersFragmentViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RNOnlineOrdersFragmentViewModelProvider :
    (Scope, ParametersHolder) -> RNOnlineOrdersFragmentViewModelImpl {

    /**
     * If PurchaseHistoryRepository is registered through PurchaseHistoryRepositoryProvider,
     * resolving this view model also pulls in a PurchaseHistoryServiceCall and, through it,
     * MarketConfig and Aoc2SharedPreferences. Any of those missing makes this resolution throw.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): RNOnlineOrdersFragmentViewModelImpl =
        RNOnlineOrdersFragmentViewModelImpl(
            settingsConfigurationRepository = scope.get<SettingsConfigurationRepository>(),
            siteConfigurationRepository = scope.get<SiteConfigurationRepository>(),
            purchaseHistoryRepository = scope.get<PurchaseHistoryRepository>(),
            sharedPreferences = scope.get<Aoc2SharedPreferences>(),
            orderTrackingRepository = scope.get<OrderTrackingRepository>()
        )

}
