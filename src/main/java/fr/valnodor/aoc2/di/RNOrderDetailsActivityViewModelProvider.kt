/*
 * Builds RNOrderDetailsActivityViewModelImpl for Koin from the Android application, the purchase
 * history coordinator and five data or configuration dependencies, all taken from the calling
 * scope.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.purchaseHistory.OrderTrackingRepository
import fr.valnodor.aoc2.data.purchaseHistory.PurchaseHistoryRepository
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.purchaseHistory.RNPurchaseHistoryCoordinatorImpl
import fr.valnodor.aoc2.ui.purchaseHistory.orderDetails.RNOrderDetailsActivityViewModelImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RNOrderDetailsActivityViewModelProvider :
    (Scope, ParametersHolder) -> RNOrderDetailsActivityViewModelImpl {

    /**
     * The arguments are positional and must follow the constructor's parameter order. Koin
     * resolves them left to right and throws at the first missing definition. The coordinator is
     * requested as RNPurchaseHistoryCoordinatorImpl, the concrete type that
     * RNPurchaseHistoryCoordinatorProvider returns.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): RNOrderDetailsActivityViewModelImpl =
        RNOrderDetailsActivityViewModelImpl(
            scope.androidApplication(),
            scope.get<RNPurchaseHistoryCoordinatorImpl>(),
            scope.get<SettingsConfigurationRepository>(),
            scope.get<MarketConfig>(),
            scope.get<SiteConfigurationRepository>(),
            scope.get<PurchaseHistoryRepository>(),
            scope.get<OrderTrackingRepository>()
        )

}
