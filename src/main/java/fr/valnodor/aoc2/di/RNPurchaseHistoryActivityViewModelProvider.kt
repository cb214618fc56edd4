/*
 * Builds RNPurchaseHistoryActivityViewModelImpl for Koin. It gives the view model the Android
 * application, the purchase history coordinator, the market configuration and two configuration
 * repositories, all from the calling scope.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.purchaseHistory.RNPurchaseHistoryCoordinatorImpl
import fr.valnodor.aoc2.ui.purchaseHistory.main.RNPurchaseHistoryActivityViewModelImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RNPurchaseHistoryActivityViewModelProvider :
    (Scope, ParametersHolder) -> RNPurchaseHistoryActivityViewModelImpl {

    /**
     * The coordinator is requested by its concrete type RNPurchaseHistoryCoordinatorImpl, which is
     * what RNPurchaseHistoryCoordinatorProvider returns. androidApplication() throws if Koin was
     * started without an Android context.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): RNPurchaseHistoryActivityViewModelImpl =
        RNPurchaseHistoryActivityViewModelImpl(
            application = scope.androidApplication(),
            rnPurchaseHistoryCoordinator = scope.get<RNPurchaseHistoryCoordinatorImpl>(),
            settingsConfigurationRepository = scope.get<SettingsConfigurationRepository>(),
            marketConfig = scope.get<MarketConfig>(),
            siteConfigurationRepository = scope.get<SiteConfigurationRepository>()
        )

}
